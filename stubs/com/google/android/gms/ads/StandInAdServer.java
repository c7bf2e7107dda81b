// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here. There is no ad server: a request is filled only
// by an ad placed for its ad unit, by a test's or a run's own call, and else fails with no fill.
// Answers come on the main looper, as the real SDK's do.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class StandInAdServer {
    /** Ad unit id to the ad it serves: a NativeAd for native loads, any object for banners. */
    public static final Map<String, Object> placedAds = new ConcurrentHashMap<>();
    /** The last request made for each ad unit. */
    public static final Map<String, AdRequest> requests = new ConcurrentHashMap<>();

    static void request(String adUnitId, AdRequest request, Consumer<Object> onFill, Supplier<AdListener> listener) {
        requests.put(adUnitId, request);
        new Handler(Looper.getMainLooper()).post(() -> {
            Object ad = placedAds.get(adUnitId);
            if (ad != null) onFill.accept(ad);
            AdListener adListener = listener.get();
            if (adListener == null) return;
            if (ad != null) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        });
    }
}
