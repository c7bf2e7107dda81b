/*
 * Reports the outcome of one native ad load started by AdLoadTask. A failure logs a failed load
 * event. A success hides the task's placeholder and logs a success event. Both events carry the
 * task's size, category and label.
 */
package app.nativead;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import config.AdConstants;

class AdLoadListener extends AdListener {
    /**
     * The task whose placeholder and event fields these callbacks read.
     */
    final AdLoadTask outer;

    AdLoadListener(AdLoadTask outer) {
        this.outer = outer;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        NativeAds.trackNativeEvent(outer.adSize, outer.eventCategory, outer.label, AdConstants.STATUS_FAILED);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        outer.placeHolder.setVisibility(View.GONE);
        NativeAds.trackNativeEvent(outer.adSize, outer.eventCategory, outer.label, AdConstants.STATUS_SUCCESS);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
