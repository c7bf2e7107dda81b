/*
 * Re-exports the app's native ad layout ids, so code in other packages needs only these constants.
 */
package resources;

import live.score.fifa.worldcup.R;

/**
 * The native ad layouts, one per NativeAdSize.
 */
public class LayoutIds {
    public static final int nativeSmall = R.layout.native_small;
    public static final int nativeMedium = R.layout.native_medium;
    public static final int nativeLarge = R.layout.native_large;
    public static final int nativeBanner = R.layout.native_banner;
}
