/*
 * Wraps the one-method callback that reports whether a native ad preload succeeded.
 */
package callback;

public class AdCallback {
    /** Answers whether a preloaded ad arrived. */
    public interface ResultHandler {
        void onResult(boolean loaded);
    }
}
