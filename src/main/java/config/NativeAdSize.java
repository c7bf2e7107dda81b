/*
 * The native ad sizes; each one has its own layout in LayoutIds.
 */
package config;

public enum NativeAdSize {
    SMALL, MEDIUM, LARGE, NATIVE_BANNER
}
