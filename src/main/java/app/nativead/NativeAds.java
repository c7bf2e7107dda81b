/*
 * Shows AdMob banner and native ads in app containers and logs their load and show results. A
 * native ad can load straight into a view, through loadNativeAd and AdLoadTask on a new thread. It
 * can also be preloaded per label into loadedAds and later shown by showCachedNativeAd, which
 * moves it to placedAds. Both paths style the view through populateNativeAdView. loadBannerAd
 * chooses among banner only, native only, or banner with a native fallback on failure, and
 * setupBannerContainer decides which view is visible and which size and request the banner uses.
 * The track methods send events to LOAD_EVENTS or SHOW_EVENTS.
 */
package app.nativead;

import callback.AdCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.HashMap;
import java.util.Map;

import resources.LayoutIds;
import resources.ViewIds;

import config.AdConstants;
import config.AdLogger;
import config.NativeAdSize;

public class NativeAds {

    /**
     * Filled by preloadNativeAd and drained by showCachedNativeAd. A second preload under the same
     * label replaces the ad still waiting, which is destroyed.
     */
    private static HashMap<String, NativeAd> loadedAds = new HashMap<>();
    /**
     * Ads currently shown, keyed by label; destroyAd and showCachedNativeAd use it to destroy the
     * earlier ad for a label.
     */
    public static HashMap<String, NativeAd> placedAds = new HashMap<>();

    // Destroy Ad
    public static void destroyAd(String label) {
        // Destroys the shown ad but keeps its map entry; an unknown label does nothing.
        NativeAd ad = placedAds.get(label);
        if (ad != null) ad.destroy();
    }

    // Attach NativeAd View To The Container
    private static void attachNativeAd(FrameLayout container, NativeAdView adView) {
        // Clears any earlier ad view so the container holds only this one.
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        container.addView(adView);
    }

    // Method to get the AdSize based on the context and the banner type
    public static AdSize getAdSize(Context context, String adType) {

        // Determine the screen width (in dp) to use for ad sizing.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;

        // Example: widthPixels 1080 at density 2.75 gives 392.7, which the int cast truncates to
        // 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Default height, kept for BANNER_FIXED; only the collapsible type replaces it.
        int adHeight = 89;
        // For a 392 dp width with FULL_BANNER's 468 x 60: 392 * 60 / 468 = 50.26, which rounds to
        // 50 dp.
        if (adType.equals(AdConstants.BANNER_COLLAPSIBLE)) {
            // Scales the height with the width so the ratio of AdSize.FULL_BANNER's two values is
            // kept, rounded to the nearest dp.
            adHeight = Math.round((float) adWidth * AdSize.FULL_BANNER.getHeight() / AdSize.FULL_BANNER.getWidth());
        }

        // Collapsible and fixed banners use a custom size, other types the screen-width based size.
        if (adType.equals(AdConstants.BANNER_COLLAPSIBLE) || adType.equals(AdConstants.BANNER_FIXED))
            return new AdSize(adWidth, adHeight);

        // Any other type, BANNER_ADAPTIVE included, gets the anchored adaptive size for the full
        // screen width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    private static GradientDrawable createGradient(String gradientDirection, String gradientStart, String gradientMiddle, String gradientEnd) {
        // An empty gradientEnd gives a two-colour gradient, otherwise three colours are used; each
        // colour used must be a string Color.parseColor accepts, or it throws.
        int[] gradients = gradientEnd.equals("") ? new int[]{Color.parseColor(gradientStart), Color.parseColor(gradientMiddle)} : new int[]{Color.parseColor(gradientStart), Color.parseColor(gradientMiddle), Color.parseColor(gradientEnd)};
        GradientDrawable drawable = null;

        // The direction strings match GradientDrawable.Orientation names exactly. Any other string
        // leaves drawable null, which populateNativeAdView treats as no gradient, falling back to
        // the button card colour.
        switch (gradientDirection) {
            case "TOP_BOTTOM" ->
                    drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradients);
            case "BOTTOM_TOP" ->
                    drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradients);
            case "TR_BL" ->
                    drawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, gradients);
            case "BR_TL" ->
                    drawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, gradients);
            case "BL_TR" ->
                    drawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradients);
            case "RIGHT_LEFT" ->
                    drawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradients);
            case "TL_BR" ->
                    drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradients);
            case "LEFT_RIGHT" ->
                    drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradients);
        }

        return drawable;
    }

    // Load Native Ad
    public static void loadNativeAd(Context context, String adTypeString, String bgColorCard, String bgColorButton, String btnTextColor, int cornerRadiusCard, FrameLayout container, String adUnitId, int cornerRadiusButton, String eventCategory, String gradientDirection, String gradientStart, String gradientMiddle, String gradientEnd, String label, String headlineColor, String bodyColor, String storeColor, String tintColor, String ctaText, String nativeAdFormat, RelativeLayout placeHolder) {

        // valueOf throws IllegalArgumentException for an unknown size name, on the caller's thread
        // and before the load starts.
        AdLoadTask adLoadTask = new AdLoadTask(context, adUnitId, NativeAdSize.valueOf(adTypeString), nativeAdFormat, bgColorCard, bgColorButton, btnTextColor, cornerRadiusCard, cornerRadiusButton, gradientDirection, gradientStart, gradientMiddle, gradientEnd, headlineColor, bodyColor, storeColor, tintColor, ctaText, container, eventCategory, label, placeHolder);
        // The load starts on a new thread; its results arrive through AdLoadTask's callbacks.
        new Thread(adLoadTask).start();
    }

    // Preload Native Ad
    public static void preloadNativeAd(AdCallback.ResultHandler callback, String adUnitId, String label, Context context) {
        // Each call starts its own loader on a new thread. The callback gets true on load and
        // false on failure, and the ad itself is stored under label for showCachedNativeAd.
        new Thread(new Runnable() {
            /**
             * Store Native Ad Into LoadedAds Map
             * @param label - Label Of The Ad
             * @param nativeAd - Ad To Store
             */
            private static void storeAd(String label, NativeAd nativeAd) {
                // put returns the ad that was waiting under this label, which is destroyed because
                // it can no longer be shown.
                NativeAd replaced = loadedAds.put(label, nativeAd);
                if (replaced != null) replaced.destroy();
            }

            @Override
            public void run() {

                NativeAdOptions nativeOptions = new NativeAdOptions.Builder().build();
                AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                        .forNativeAd(nativeAd -> storeAd(label, nativeAd))
                        .withAdListener(new AdListener() {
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
                                callback.onResult(false);
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                // true is reported from onAdLoaded; the ad itself reaches
                                // loadedAds through the forNativeAd callback.
                                callback.onResult(true);
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                            }
                        })
                        .withNativeAdOptions(nativeOptions)
                        .build();

                if (!adLoader.isLoading()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adLoader.loadAd(adRequest);
                }
            }
        }).start();
    }

    /**
     * Registers the asset views of an inflated layout, colours the card, headline, body and
     * button, fills them from the ad and binds the ad last with setNativeAd. Each view id it looks
     * up must exist in the layout, or the calls on the result throw.
     */
    static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, String bgColorCard, String bgColorButton, String btnTextColor, NativeAdSize adType, int cornerRadiusCard, int cornerRadiusButton, String gradientDirection, String gradientStart, String gradientMiddle, String gradientEnd, String headlineColor, String bodyColor, String storeColor, String tintColor, String ctaText) {

        // Set the media view.
        boolean isMediaSupported = !adType.equals(NativeAdSize.SMALL) && !adType.equals(NativeAdSize.NATIVE_BANNER);
        if (isMediaSupported)
            adView.setMediaView(adView.findViewById(ViewIds.mediaView));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(ViewIds.headline));
        adView.setBodyView(adView.findViewById(ViewIds.body));
        adView.setCallToActionView(adView.findViewById(ViewIds.callToAction));
        adView.setIconView(adView.findViewById(ViewIds.icon));
        adView.setStarRatingView(adView.findViewById(ViewIds.starRating));

        // Set Container BG Color
        CardView cardView = adView.findViewById(ViewIds.adCard);
        // The card colour is parsed unconditionally, so bgColorCard must always be a valid colour
        // string; setRadius takes the int as pixels.
        cardView.setCardBackgroundColor(Color.parseColor(bgColorCard));
        cardView.setRadius(cornerRadiusCard);

        // A missing headline leaves the layout's text as inflated.
        if (nativeAd.getHeadline() != null) {
            TextView headlineView = adView.findViewById(ViewIds.headline);
            headlineView.setTextColor(Color.parseColor(headlineColor));
            headlineView.setText(nativeAd.getHeadline());
        }

        if (isMediaSupported) {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            adView.getMediaView().setFocusable(false);
        }

        // With no body, the body view is hidden but keeps its space, and the star rating shows
        // instead when the ad has one and the layout supports media.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
            if (nativeAd.getStarRating() != null && isMediaSupported) {
                adView.getStarRatingView().setVisibility(View.VISIBLE);
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setFocusable(false);
            }
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            TextView bodyTextView = adView.findViewById(ViewIds.body);
            bodyTextView.setFocusable(false);
            bodyTextView.setTextColor(Color.parseColor(bodyColor));
            bodyTextView.setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            // A non-empty ctaText overrides the ad's call-to-action text; null or empty keeps the
            // ad's own.
            if (ctaText != null && !ctaText.equals(""))
                ((Button) adView.getCallToActionView()).setText(ctaText);
            else
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            ((Button) adView.getCallToActionView()).setTextColor(Color.parseColor(btnTextColor));

            // An empty or unknown gradientDirection falls through to the plain button card colour
            // and radius below. A gradient instead becomes the button's own background, with the
            // button corner radius.
            boolean isGradientAvailable = false;
            if (!gradientDirection.equals("")) {
                GradientDrawable gradientDrawable = createGradient(gradientDirection, gradientStart, gradientMiddle, gradientEnd);
                if (gradientDrawable != null) {
                    isGradientAvailable = true;
                    gradientDrawable.setCornerRadius(cornerRadiusButton);
                    adView.getCallToActionView().setBackground(gradientDrawable);
                }
            }

            if (!isGradientAvailable) {
                CardView cardViewContainer = adView.findViewById(ViewIds.buttonCard);
                cardViewContainer.setCardBackgroundColor(Color.parseColor(bgColorButton));
                cardViewContainer.setRadius(cornerRadiusButton);
            }
        }

        ImageView adIcon = adView.findViewById(ViewIds.icon);
        // A missing icon is set GONE, so unlike the body and call-to-action it gives up its space.
        if (nativeAd.getIcon() == null) {
            adIcon.setVisibility(View.GONE);
        } else {
            adIcon.setVisibility(View.VISIBLE);
            adIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        // Only LARGE registers the store, price and advertiser views and tints the tint layout.
        if (adType.equals(NativeAdSize.LARGE)) {
            adView.setStoreView(adView.findViewById(ViewIds.store));
            adView.setPriceView(adView.findViewById(ViewIds.price));
            adView.setAdvertiserView(adView.findViewById(ViewIds.advertiser));

            LinearLayout cta = adView.findViewById(ViewIds.tintLayout);

            // Set the secondary background tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Background tints need API 21 (LOLLIPOP); below that, tintColor is ignored.
                cta.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(tintColor)));
            }

            TextView store = adView.findViewById(ViewIds.store);

            if (nativeAd.getStore() != null) {
                adView.setStoreView(store);
                store.setVisibility(View.VISIBLE);
                store.setTextColor(Color.parseColor(storeColor));
                store.setText(nativeAd.getStore());
            } else {
                store.setVisibility(View.INVISIBLE);
            }
            // getStoreView returns the store view registered above, so this runs whether or not
            // the store text is shown.
            adView.getStoreView().setFocusable(false);
        }

        adView.setNativeAd(nativeAd);
    }

    // Setup Banner With Container View
    private static void setupBannerContainer(String typeBanners, FrameLayout container, AdManagerAdView adBanner, int adUnitWidth, AdRequest baseAdRequest, AdView adView, AdSize newAdSize, String eventCategory, Context context, RelativeLayout placeHolder) {

        AdRequest adRequest;
        // Collapsible banners go in the ad manager view, with the container and placeholder
        // hidden, and the request carries the AdMob "collapsible" extra set to "bottom".
        if (typeBanners.equals(AdConstants.BANNER_COLLAPSIBLE)) {
            container.setVisibility(View.GONE);
            adBanner.setVisibility(View.VISIBLE);
            placeHolder.setVisibility(View.GONE);

            adBanner.addView(adView);
            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            // The incoming newAdSize is overwritten in every branch: BANNER here, LARGE_BANNER for
            // fixed and the adaptive size for other types.
            newAdSize = AdSize.BANNER;
        } else if (typeBanners.equals(AdConstants.BANNER_FIXED)) {
            container.setVisibility(View.VISIBLE);
            // Only the fixed type leaves the placeholder visible; it is hidden once the banner
            // loads.
            placeHolder.setVisibility(View.VISIBLE);
            adBanner.setVisibility(View.GONE);

            container.addView(adView);
            adRequest = new AdRequest.Builder().build();
            newAdSize = AdSize.LARGE_BANNER;
        } else {
            container.setVisibility(View.VISIBLE);
            adBanner.setVisibility(View.GONE);
            placeHolder.setVisibility(View.GONE);

            container.addView(adView);
            adRequest = new AdRequest.Builder().build();
            newAdSize = getAdSize(context, AdConstants.BANNER_ADAPTIVE);
        }
        // The size is set before loadAd, because an AdView needs its size before its first load.
        adView.setAdSize(newAdSize);
        adView.loadAd(adRequest);
    }

    /**
     * Logs a banner load result.
     */
    public static void trackBannerEvent(String typeBanner, String status, String eventCategory) {

        // Banner events carry status, type and category but no label.
        Map<String, String> map = new HashMap<>();
        map.put(AdConstants.KEY_STATUS, status);
        map.put(AdConstants.KEY_AD_TYPE, typeBanner);
        map.put(AdConstants.KEY_CATEGORY, eventCategory);
        AdConstants.LOAD_EVENTS.log(map);
    }

    public static void trackNativeEvent(NativeAdSize type, String eventCategory, String label, String status) {

        Map<String, String> map = new HashMap<>();
        map.put(AdConstants.KEY_STATUS, status);
        map.put(AdConstants.KEY_CATEGORY, eventCategory);
        map.put(AdConstants.KEY_LABEL, label);
        map.put(AdConstants.KEY_AD_TYPE, type.toString());
        AdConstants.LOAD_EVENTS.log(map);
    }

    /**
     * Same fields as trackNativeEvent but logged to SHOW_EVENTS; showCachedNativeAd uses it for
     * both the failed and the successful show.
     */
    public static void trackNativeFailure(NativeAdSize type, String eventCategory, String label, String status) {

        Map<String, String> map = new HashMap<>();
        map.put(AdConstants.KEY_STATUS, status);
        map.put(AdConstants.KEY_CATEGORY, eventCategory);
        map.put(AdConstants.KEY_LABEL, label);
        map.put(AdConstants.KEY_AD_TYPE, type.toString());
        AdConstants.SHOW_EVENTS.log(map);
    }

    // Load Banner Ad
    public static void loadBannerAd(Context context, String adType, FrameLayout container, String bannerId, int bannerAdWidth, String eventCategory, String colorPrimary, String colorSecondary, String btnColor, String gradientDirection, String gradientStart, String gradientMiddle, String gradientEnd, int cornerCard, int cornerButton, String label, String headlineColor, String bodyColor, String storeColor, String tintColor, String btnText, String nativeAdUnitId, String nativeAdType, AdManagerAdView admobAdView, String adFormat, RelativeLayout placeHolder) {

        // A new AdView is created for each call and added inside setupBannerContainer: to the ad
        // manager view for collapsible banners, to the container otherwise.
        AdView adView = new AdView(context);
        adView.setAdUnitId(bannerId);

        // The placeholder takes colorPrimary, the native card colour, so that colour is parsed
        // even for banner-only loads.
        placeHolder.setBackgroundColor(Color.parseColor(colorPrimary));

        // "b" banner only, "n" native only, "bn" banner with native fallback
        switch (adFormat != null && !adFormat.equals("") ? adFormat : "bn") {
            case "b" -> {
                AdSize bnAdSize = null;
                AdRequest adRequest = null;

                // setupBannerContainer builds its own request and size, so the nulls passed here
                // are never read.
                setupBannerContainer(adType, container, admobAdView, bannerAdWidth, adRequest, adView, bnAdSize, eventCategory, context, placeHolder);
                adView.setAdListener(new AdListener() {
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
                        super.onAdFailedToLoad(adError);
                        // In banner-only mode a failure is only logged; nothing else is shown and
                        // the placeholder stays as set.
                        trackBannerEvent("BANNER", AdConstants.STATUS_FAILED, eventCategory);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        if (adType.equals(AdConstants.BANNER_COLLAPSIBLE)) admobAdView.getHeight();
                        else container.getHeight();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        placeHolder.setVisibility(View.GONE);
                        trackBannerEvent("BANNER", AdConstants.STATUS_SUCCESS, eventCategory);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
            }

            case "n" -> {
                container.setVisibility(View.VISIBLE);
                // Native-only skips the banner view. The banner type is passed as the native
                // compact type, so BANNER_FIXED picks the small layout for NATIVE_BANNER.
                admobAdView.setVisibility(View.GONE);

                loadNativeAd(context, nativeAdType, colorPrimary, colorSecondary, btnColor, cornerCard, container, nativeAdUnitId, cornerButton, eventCategory, gradientDirection, gradientStart, gradientMiddle, gradientEnd, label, headlineColor, bodyColor, storeColor, tintColor, btnText, adType, placeHolder);
            }
            case "bn" -> {
                AdSize bnAdSize = null;
                AdRequest adRequest = null;

                setupBannerContainer(adType, container, admobAdView, bannerAdWidth, adRequest, adView, bnAdSize, eventCategory, context, placeHolder);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdLogger.log("Banner Ads", "onAdClosed: ", "");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        trackBannerEvent("BANNER", AdConstants.STATUS_FAILED, eventCategory);
                        // On banner failure the native path takes over the same container and
                        // placeholder, and the native load's own success then hides the
                        // placeholder.
                        container.setVisibility(View.VISIBLE);
                        admobAdView.setVisibility(View.GONE);

                        loadNativeAd(context, nativeAdType, colorPrimary, colorSecondary, btnColor, cornerCard, container, nativeAdUnitId, cornerButton, eventCategory, gradientDirection, gradientStart, gradientMiddle, gradientEnd, label, headlineColor, bodyColor, storeColor, tintColor, btnText, adType, placeHolder);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        if (adType.equals(AdConstants.BANNER_COLLAPSIBLE)) admobAdView.getHeight();
                        else container.getHeight();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        placeHolder.setVisibility(View.GONE);
                        trackBannerEvent("BANNER", AdConstants.STATUS_SUCCESS, eventCategory);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
            }
        }
    }

    /**
     * Show Cached Ads
     *
     * @param context           - Context Of The App
     * @param nativeAdType      - Type Of The NativeAd
     * @param colorPrimary      - Primary BG Color For Ad Container
     * @param colorSecondary    - Secondary BG Color For Button
     * @param btnColor          - Textcolor Of Button
     * @param cornerCard        - CornerRadius Of The Ad Container
     * @param container         - Container For The Ad View
     * @param nativeAdUnitId    - AdUnitId Of The NativeAd
     * @param cornerButton      - CornerRadius For CTA Button
     * @param eventCategory     - Event Category
     * @param gradientDirection - Gradient Direction, Empty String For No Gradient
     * @param gradientStart     - Gradient Colors
     * @param gradientMiddle    - Gradient Colors
     * @param gradientEnd       - Gradient Colors, Empty String When Only 2 Colors Are Used
     * @param label             - Label For The Event
     * @param headlineColor     - Headline TextColor
     * @param bodyColor         - Body TextColor
     * @param storeColor        - Store TextColor
     * @param tintColor         - Secondary BG Color For CTA Button
     * @param btnText           - Text Of The CTA Button, Empty For The Ad's Own Text
     */
    public static void showCachedNativeAd(Context context, String nativeAdType, String colorPrimary, String colorSecondary, String btnColor, int cornerCard, FrameLayout container, String nativeAdUnitId, int cornerButton, String eventCategory, String gradientDirection, String gradientStart, String gradientMiddle, String gradientEnd, String label, String headlineColor, String bodyColor, String storeColor, String tintColor, String btnText) {
        // The cached ad is only read here; it leaves loadedAds at the end, after it has been
        // placed.
        NativeAd ad = loadedAds.get(label);

        // valueOf runs before the null check, so an unknown size name throws even when nothing is
        // cached.
        NativeAdSize adType = NativeAdSize.valueOf(nativeAdType);

        if (ad == null) {
            // A missing cache entry logs a failed show and leaves the container untouched.
            trackNativeFailure(adType, eventCategory, label, AdConstants.STATUS_FAILED);
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Unlike initAdViewForNativeBannerAd, this path always gives NATIVE_BANNER the banner
        // layout; SMALL and any other size take the small one.
        NativeAdView adView = (NativeAdView) inflater.inflate(switch (adType) {
            case MEDIUM -> LayoutIds.nativeMedium;
            case LARGE -> LayoutIds.nativeLarge;
            case NATIVE_BANNER -> LayoutIds.nativeBanner;
            default -> LayoutIds.nativeSmall;
        }, null);

        populateNativeAdView(ad, adView, colorPrimary, colorSecondary, btnColor, adType, cornerCard, cornerButton, gradientDirection, gradientStart, gradientMiddle, gradientEnd, headlineColor, bodyColor, storeColor, tintColor, btnText);

        // attachNativeAd also makes the container visible, which the direct load path does not do.
        attachNativeAd(container, adView);

        trackNativeFailure(adType, eventCategory, label, AdConstants.STATUS_SUCCESS);
        // The ad moves from loadedAds to placedAds, so each preloaded ad is shown once. Showing
        // again needs a new preload. The ad placed earlier under the label is destroyed.
        destroyAd(label);
        placedAds.put(label, ad);
        loadedAds.remove(label);
    }
}
