/*
 * Loads one native ad away from the calling thread and, once it arrives, inflates a layout chosen
 * from the ad size and the compact type. It styles that layout through
 * NativeAds.populateNativeAdView and places it in the container. The constructor only stores the
 * styling values, target views and event fields. run builds the AdLoader, which sends the
 * delivered ad to the view-building step and registers an AdLoadListener over this task for
 * placeholder hiding and event logging. It then sends a plain request.
 */
package app.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import resources.LayoutIds;

import config.AdConstants;
import config.NativeAdSize;

/**
 * Holds every value one load needs, in final fields. Both the ad callback in run and
 * AdLoadListener read them through package-visible access.
 */
class AdLoadTask implements Runnable {
    final Context context;
    final String adUnitId;
    final NativeAdSize adSize;
    /**
     * Compact type string, compared only against AdConstants.BANNER_FIXED when the size is
     * NATIVE_BANNER; loadBannerAd passes its banner type here.
     */
    final String adType;
    final String colorPrimary;
    final String colorSecondary;
    final String btnColor;
    final int cornerRadiusCard;
    final int cornerRadiusButton;
    final String gradientStart;
    final String gradientMiddle;
    final String gradientEnd;
    final String gradientDirection;
    final String headlineColor;
    final String storeColor;
    final String bodyColor;
    final String btnText;
    final FrameLayout container;
    final String eventCategory;
    final String label;
    final RelativeLayout placeHolder;
    final String tintColor;

    /**
     * Parameter order differs from field order: gradientDirection comes before the three gradient
     * colours and bodyColor before storeColor, so callers must follow this signature rather than
     * the field list.
     */
    AdLoadTask(Context context, String adUnitId, NativeAdSize adSize, String adType, String colorPrimary,
             String colorSecondary, String btnColor, int cornerRadiusCard, int cornerRadiusButton,
             String gradientDirection, String gradientStart, String gradientMiddle, String gradientEnd,
             String headlineColor, String bodyColor, String storeColor, String tintColor, String btnText,
             FrameLayout container, String eventCategory, String label, RelativeLayout placeHolder) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adSize = adSize;
        this.adType = adType;
        this.colorPrimary = colorPrimary;
        this.colorSecondary = colorSecondary;
        this.btnColor = btnColor;
        this.cornerRadiusCard = cornerRadiusCard;
        this.cornerRadiusButton = cornerRadiusButton;
        this.gradientStart = gradientStart;
        this.gradientMiddle = gradientMiddle;
        this.gradientEnd = gradientEnd;
        this.gradientDirection = gradientDirection;
        this.headlineColor = headlineColor;
        this.bodyColor = bodyColor;
        this.storeColor = storeColor;
        this.tintColor = tintColor;
        this.btnText = btnText;
        this.container = container;
        this.eventCategory = eventCategory;
        this.label = label;
        this.placeHolder = placeHolder;
    }

    // Inflate the native banner layout and show the ad in the container
    private static void initAdViewForNativeBannerAd(Context context, NativeAdSize adType, String nativeAdCompactType, String colorPrimary, String colorSecondary, String btnColor, int cornerRadiusCard, int cornerRadiusButton, String gradientDirection, String gradientStart, String gradientMiddle, String gradientEnd, String headlineColor, String bodyColor, String storeColor, String tintColor, String btnText, FrameLayout container, NativeAd nativeAd) {
        // For NATIVE_BANNER a fixed banner type picks the small layout, and any other type the
        // native banner layout. Other sizes get their own layout, as in showCachedNativeAd.
        NativeAdView adView = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (adType == NativeAdSize.NATIVE_BANNER) {
            adView = (NativeAdView) inflater.inflate(nativeAdCompactType.equals(AdConstants.BANNER_FIXED) ? LayoutIds.nativeSmall : LayoutIds.nativeBanner, null);
        } else {
            // MEDIUM and LARGE get their own layouts; any other size, SMALL included, gets the
            // small one.
            adView = (NativeAdView) inflater.inflate(adType == NativeAdSize.MEDIUM ? LayoutIds.nativeMedium : adType == NativeAdSize.LARGE ? LayoutIds.nativeLarge : LayoutIds.nativeSmall, null);
        }

        // populateNativeAdView parses the colour strings it uses with Color.parseColor, so a
        // malformed one throws here and the view never reaches the container.
        NativeAds.populateNativeAdView(nativeAd, adView, colorPrimary, colorSecondary, btnColor, adType, cornerRadiusCard, cornerRadiusButton, gradientDirection, gradientStart, gradientMiddle, gradientEnd, headlineColor, bodyColor, storeColor, tintColor, btnText);

        // With a null container the ad view is still built and populated, but it is shown nowhere.
        if (container != null) {
            container.removeAllViews();
            container.addView(adView);
        }
    }

    @Override
    public void run() {
        // The same loader receives the ad through forNativeAd, which builds the view, and reports
        // the load outcome through AdLoadListener, which hides the placeholder and logs; these are
        // separate callbacks.
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(nativeAd -> initAdViewForNativeBannerAd(context, adSize, adType, colorPrimary, colorSecondary, btnColor, cornerRadiusCard, cornerRadiusButton, gradientDirection, gradientStart, gradientMiddle, gradientEnd, headlineColor, bodyColor, storeColor, tintColor, btnText, container, nativeAd))
                .withAdListener(new AdLoadListener(this))
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
