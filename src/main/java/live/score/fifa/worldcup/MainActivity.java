/*
 * Sets up the launcher screen and hands its banner slot, AdManagerAdView and placeholder to
 * NativeAds.loadBannerAd in a single call.
 */
package live.score.fifa.worldcup;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.nativead.NativeAds;
import config.AdConstants;

/**
 * The launcher screen, opened by the notification and by AODActivity. Its banner slot shows a
 * banner with a native ad as fallback.
 */
public class MainActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Ad unit keys; NativeAdsTest places an ad under main_banner so that this screen gets a fill.
     */
    static final String BANNER_AD_UNIT = "main_banner";
    static final String NATIVE_AD_UNIT = "main_native";
    static final String EVENT_CATEGORY = "main_screen";
    /**
     * Colours are #AARRGGBB strings of the kind Color.parseColor reads.
     */
    static final String COLOR_PRIMARY = "#FF263238";
    static final String COLOR_SECONDARY = "#FF1E88E5";
    static final String COLOR_TEXT = "#FFFFFFFF";
    static final String COLOR_BODY = "#FFCFD8DC";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // All three views come from activity_main, so a layout change must keep these ids.
        FrameLayout container = findViewById(R.id.banner_container);
        AdManagerAdView adManagerAdView = findViewById(R.id.ad_manager_view);
        RelativeLayout placeHolder = findViewById(R.id.ad_placeholder);

        // Loads an adaptive banner with format bn, using NATIVE_AD_UNIT at NATIVE_BANNER size as
        // the native unit. EVENT_CATEGORY goes in both as the event category and as the later slot
        // label.
        NativeAds.loadBannerAd(this, AdConstants.BANNER_ADAPTIVE, container, BANNER_AD_UNIT, 0, EVENT_CATEGORY,
                COLOR_PRIMARY, COLOR_SECONDARY, COLOR_TEXT, "", "", "", "", 8, 8, EVENT_CATEGORY,
                COLOR_TEXT, COLOR_BODY, COLOR_BODY, COLOR_SECONDARY, "", NATIVE_AD_UNIT, "NATIVE_BANNER",
                adManagerAdView, "bn", placeHolder);
    }
}
