// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here. Sizes are in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** Standard banner, 320x50. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** Large banner, 320x100. */
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    /** Full banner, 468x60. */
    public static final AdSize FULL_BANNER = new AdSize(468, 60);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The adaptive banner for a width: 50 dp tall per 320 dp of width, from 50 to 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(width * 50 / 320f))));
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
