// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a banner view that loads through StandInAdServer.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A fill adds nothing to this view; the SDK shows the banner in it.
     */
    public void loadAd(AdRequest request) {
        StandInAdServer.request(adUnitId, request, ad -> { }, () -> adListener);
    }
}
