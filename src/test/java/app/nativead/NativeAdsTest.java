/*
 * Drives NativeAds end to end against StandInAdServer. Each test places ads per ad unit and calls
 * one of the library's load, preload, show or populate entry points. It then runs the main looper
 * until a condition holds and checks two things: the views left in the shared container,
 * placeholder or AdManagerAdView, and the newest line in an event log. Events are read back from
 * ShadowLog under each EventLog's name, so the assertions match on AdConstants' key names. The
 * @Before hook empties the server, so no placed ad or recorded request leaks from one test into
 * the next.
 */
package app.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import config.AdConstants;
import config.NativeAdSize;
import live.score.fifa.worldcup.MainActivity;
import live.score.fifa.worldcup.R;

/** The ads library through the ad stand-in, which serves only the ads a test places. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    /**
     * JUnit creates a new instance for each test method, so these views start empty and VISIBLE in
     * every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout container = new FrameLayout(context);
    private final RelativeLayout placeHolder = new RelativeLayout(context);
    private final AdManagerAdView adManager = new AdManagerAdView(context, null);

    /**
     * A native ad with fixed assets. Its fields are mutable so a test can null one asset and check
     * how populateNativeAdView hides that asset's view. getMediaContent always returns null, and
     * destroy only records the call.
     */
    static class TestAd extends NativeAd {
        String headline = "Headline", body = "Body", callToAction = "Install", store = "Store";
        Double starRating = 4.5;
        Image icon = new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.GREEN);
            }
        };
        boolean destroyed;

        public String getHeadline() { return headline; }
        public String getBody() { return body; }
        public String getCallToAction() { return callToAction; }
        public Image getIcon() { return icon; }
        public Double getStarRating() { return starRating; }
        public String getStore() { return store; }
        public MediaContent getMediaContent() { return null; }
        public void destroy() { destroyed = true; }
    }

    @Before
    public void emptyAdServer() {
        // placedAds maps an ad unit to the ad served for it, and requests records the request sent
        // for each unit. Both are static, so they must be cleared before each test.
        StandInAdServer.placedAds.clear();
        StandInAdServer.requests.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round runs queued main-thread work and then sleeps 10 ms, so the final assertion
        // fails after about 2 s. A condition that is already true returns at once.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String lastEvent(String log) {
        // EventLog.log writes through Log.d with the log's name as its tag, and the newest entry
        // is last. An empty result means nothing has been logged yet.
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(log);
        return items.isEmpty() ? "" : items.get(items.size() - 1).msg;
    }

    private static void assertEvent(String log, String status, String adType) {
        String event = lastEvent(log);
        // The message ends with Map.toString, which prints entries as key=value in the map's own
        // order. That is why each pair is checked with contains rather than one exact string. The
        // event text doubles as the failure message.
        assertTrue(event, event.contains(AdConstants.KEY_STATUS + "=" + status) && event.contains(AdConstants.KEY_AD_TYPE + "=" + adType));
    }

    private void loadBanner(String type, String format) {
        // The native fallback unit, the NATIVE_BANNER size and the placeholder are fixed here;
        // only the banner type and the format change between tests.
        NativeAds.loadBannerAd(context, type, container, "banner", 0, "cat", "#FF112233", "#FF445566", "#FFFFFFFF",
                "", "", "", "", 4, 6, "slot", "#FF000001", "#FF000002", "#FF000003", "#FF000004", "",
                "native", "NATIVE_BANNER", adManager, format, placeHolder);
    }

    private NativeAdView onlyNativeChild() {
        // Exactly one child proves the library replaced what the container held instead of adding
        // beside it.
        assertEquals(1, container.getChildCount());
        return (NativeAdView) container.getChildAt(0);
    }

    private static int rowHeight(NativeAdView adView) {
        // The height of the first row inside the layout. Comparing it with a freshly inflated
        // layout shows which native layout the library chose.
        return ((ViewGroup) ((ViewGroup) adView.getChildAt(0)).getChildAt(0)).getLayoutParams().height;
    }

    @Test
    public void mainScreenShowsServedBanner() throws Exception {
        // main_banner is MainActivity.BANNER_AD_UNIT, so the real launcher screen gets a fill.
        StandInAdServer.placedAds.put("main_banner", new Object());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout slot = main.findViewById(R.id.banner_container);
        // Waits until the newest event carries MainActivity's EVENT_CATEGORY, so an event from
        // another load can't satisfy the check.
        await(() -> lastEvent("ad_load_events").contains("category=main_screen"));
        assertEvent("ad_load_events", AdConstants.STATUS_SUCCESS, "BANNER");
        assertTrue(slot.getChildAt(0) instanceof AdView);
    }

    @Test
    public void bannerServedHidesPlaceholder() throws Exception {
        StandInAdServer.placedAds.put("banner", new Object());
        loadBanner(AdConstants.BANNER_FIXED, "b");
        // The placeholder already shows the first colour argument before any fill, so this part of
        // the call runs synchronously.
        assertEquals(Color.parseColor("#FF112233"), ((ColorDrawable) placeHolder.getBackground()).getColor());
        assertEquals(View.VISIBLE, placeHolder.getVisibility());
        AdSize size = ((AdView) container.getChildAt(0)).getAdSize();
        // A fixed banner gives an AdView at LARGE_BANNER dimensions. Joining width and height into
        // one string makes a failure show both.
        assertEquals(AdSize.LARGE_BANNER.getWidth() + "x" + AdSize.LARGE_BANNER.getHeight(), size.getWidth() + "x" + size.getHeight());
        // The placeholder goes GONE only once the served banner loads.
        await(() -> placeHolder.getVisibility() == View.GONE);
        assertEvent("ad_load_events", AdConstants.STATUS_SUCCESS, "BANNER");
    }

    @Test
    public void bannerNoFillLogsOrFallsBackToNative() throws Exception {
        // Nothing is placed for the banner unit, so this load fails.
        loadBanner(AdConstants.BANNER_ADAPTIVE, "b");
        await(() -> !lastEvent("ad_load_events").isEmpty());
        assertEvent("ad_load_events", AdConstants.STATUS_FAILED, "BANNER");
        // The failed AdView stays in the container, at the height getAdSize gives for the adaptive
        // type.
        AdSize size = ((AdView) container.getChildAt(0)).getAdSize();
        assertEquals(NativeAds.getAdSize(context, AdConstants.BANNER_ADAPTIVE).getHeight(), size.getHeight());

        // "" is "bn": the fixed type gives the small native layout in place of the banner
        StandInAdServer.placedAds.put("native", new TestAd());
        loadBanner(AdConstants.BANNER_FIXED, "");
        // The container still holds the AdView from the first call, so the wait ends only after
        // the native view has replaced it.
        await(() -> container.getChildAt(0) instanceof NativeAdView);
        assertEquals(rowHeight((NativeAdView) LayoutInflater.from(context).inflate(R.layout.native_small, null)), rowHeight(onlyNativeChild()));
        await(() -> lastEvent("ad_load_events").contains("NATIVE_BANNER"));
        assertEvent("ad_load_events", AdConstants.STATUS_SUCCESS, "NATIVE_BANNER");
        // A native fill hides the placeholder just as a banner fill does.
        assertEquals(View.GONE, placeHolder.getVisibility());
    }

    @Test
    public void collapsibleBannerGoesIntoAdManagerViewWithExtras() {
        // Checked straight after the call with no wait, so the switch to the AdManagerAdView
        // happens before any load completes.
        loadBanner(AdConstants.BANNER_COLLAPSIBLE, "bn");
        assertTrue(adManager.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, adManager.getVisibility());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(AdSize.BANNER.getHeight(), ((AdView) adManager.getChildAt(0)).getAdSize().getHeight());
        // The request carries an AdMob extras bundle whose collapsible key is set to bottom.
        assertEquals("bottom", StandInAdServer.requests.get("banner").getNetworkExtrasBundle(AdMobAdapter.class).getString("collapsible"));
    }

    @Test
    public void nativeFormatLoadsNativeAtOnce() throws Exception {
        StandInAdServer.placedAds.put("native", new TestAd());
        // Format n goes straight to the native unit: the AdManagerAdView is hidden and no banner
        // request is recorded. The NATIVE_BANNER size then picks the native_banner layout.
        loadBanner(AdConstants.BANNER_ADAPTIVE, "n");
        assertEquals(View.GONE, adManager.getVisibility());
        await(() -> container.getChildCount() == 1);
        assertEquals(rowHeight((NativeAdView) LayoutInflater.from(context).inflate(R.layout.native_banner, null)), rowHeight(onlyNativeChild()));
        assertNull(StandInAdServer.requests.get("banner"));
    }

    private void loadNative(String size, String adUnit) {
        // The 12 here becomes the card's corner radius, as nativeAdFillsStyledBannerLayout shows.
        NativeAds.loadNativeAd(context, size, "#FF112233", "#FF445566", "#FFFFFFFE", 12, container, adUnit, 6,
                "cat", "", "", "", "", "feed", "#FF000001", "#FF000002", "#FF000003", "#FF000004", "", "adaptive", placeHolder);
    }

    @Test
    public void nativeAdFillsStyledBannerLayout() throws Exception {
        // A stray child, to check that a fill clears the container before adding the ad view.
        container.addView(new View(context));
        StandInAdServer.placedAds.put("native", new TestAd());
        loadNative("NATIVE_BANNER", "native");
        await(() -> placeHolder.getVisibility() == View.GONE);
        NativeAdView adView = onlyNativeChild();
        TextView headline = adView.findViewById(R.id.ad_headline);
        assertEquals("Headline", headline.getText().toString());
        // The headline takes the first of the four later colours.
        assertEquals(Color.parseColor("#FF000001"), headline.getCurrentTextColor());
        assertEquals("Body", ((TextView) adView.findViewById(R.id.ad_body)).getText().toString());
        assertNotNull(((ImageView) adView.findViewById(R.id.ad_icon)).getDrawable());
        Button cta = adView.findViewById(R.id.ad_call_to_action);
        assertEquals("Install", cta.getText().toString());
        // The call-to-action text takes the third of the early colours.
        assertEquals(Color.parseColor("#FFFFFFFE"), cta.getCurrentTextColor());
        CardView card = adView.findViewById(R.id.ad_card);
        assertEquals(Color.parseColor("#FF112233"), card.getCardBackgroundColor().getDefaultColor());
        // The card radius is the 12 passed to loadNative.
        assertEquals(12f, card.getRadius(), 0f);
        assertEvent("ad_load_events", AdConstants.STATUS_SUCCESS, "NATIVE_BANNER");
    }

    @Test
    public void nativeAdOfAnotherSizeGetsItsLayout() throws Exception {
        StandInAdServer.placedAds.put("native", new TestAd());
        loadNative("MEDIUM", "native");
        await(() -> container.getChildCount() == 1);
        // MEDIUM inflates a layout that has a media view.
        assertNotNull(onlyNativeChild().findViewById(R.id.ad_media));
    }

    @Test
    public void nativeAdNoFillKeepsPlaceholder() throws Exception {
        // No ad is placed under unplaced, so a failure is logged, the placeholder stays visible
        // and the container stays empty.
        loadNative("NATIVE_BANNER", "unplaced");
        await(() -> !lastEvent("ad_load_events").isEmpty());
        assertEvent("ad_load_events", AdConstants.STATUS_FAILED, "NATIVE_BANNER");
        assertEquals(View.VISIBLE, placeHolder.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    private boolean preload(String adUnit, String label) throws Exception {
        // The reference stays null until the callback runs, so await can tell "no answer yet" from
        // false. result::set fits ResultHandler because its one method takes a boolean, which is
        // boxed here.
        AtomicReference<Boolean> result = new AtomicReference<>();
        NativeAds.preloadNativeAd(result::set, adUnit, label, context);
        await(() -> result.get() != null);
        return result.get();
    }

    private void show(String size, String label) {
        // Shows whatever was preloaded under the label; no load starts here.
        NativeAds.showCachedNativeAd(context, size, "#FF112233", "#FF445566", "#FFFFFFFF", 4, container, "native", 6,
                "cat", "", "", "", "", label, "#FF000001", "#FF000002", "#FF000003", "#FF000004", "");
    }

    @Test
    public void preloadedAdIsShownOnceThenDestroyed() throws Exception {
        // A unit with nothing placed still answers, with false, rather than never calling back.
        assertFalse(preload("unplaced", "none"));
        // Each size gets a freshly placed and preloaded ad, so no result carries over from one
        // size to the next.
        for (NativeAdSize size : NativeAdSize.values()) {
            TestAd ad = new TestAd();
            StandInAdServer.placedAds.put("native", ad);
            assertTrue(preload("native", "label"));
            show(size.name(), "label");
            NativeAdView adView = onlyNativeChild();
            assertEquals(size == NativeAdSize.MEDIUM || size == NativeAdSize.LARGE, adView.findViewById(R.id.ad_media) != null);
            assertEquals(size == NativeAdSize.LARGE, adView.findViewById(R.id.ad_store) != null);
            assertEquals("Headline", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
            // Show results go to the separate show log, with the size name as the ad type.
            assertEvent("ad_show_events", AdConstants.STATUS_SUCCESS, size.name());
            // Showing the ad leaves it in NativeAds.placedAds under its label.
            assertSame(ad, NativeAds.placedAds.get("label"));

            // A second show of the same label logs a failure and leaves the earlier view in place,
            // so each preload is shown only once.
            show(size.name(), "label");
            assertEvent("ad_show_events", AdConstants.STATUS_FAILED, size.name());
            assertSame(adView, onlyNativeChild());
            // destroyAd releases the stored ad by calling its destroy.
            NativeAds.destroyAd("label");
            assertTrue(ad.destroyed);
        }
    }

    @Test
    public void adSizeFollowsTheScreenWidth() {
        // A 400 dp wide screen, so each size can be checked against fixed numbers.
        RuntimeEnvironment.setQualifiers("w400dp-h800dp-xhdpi");
        AdSize adaptive = NativeAds.getAdSize(context, AdConstants.BANNER_ADAPTIVE);
        // Adaptive uses the library's anchored adaptive height for the full screen width.
        assertEquals(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, 400).getHeight(), adaptive.getHeight());
        assertEquals(400, adaptive.getWidth());
        AdSize collapsible = NativeAds.getAdSize(context, AdConstants.BANNER_COLLAPSIBLE);
        // Collapsible scales FULL_BANNER (468x60) to the width: 400 × 60 / 468 ≈ 51.3, which
        // rounds to 51.
        assertEquals(Math.round(400f * AdSize.FULL_BANNER.getHeight() / AdSize.FULL_BANNER.getWidth()), collapsible.getHeight());
        AdSize fixed = NativeAds.getAdSize(context, AdConstants.BANNER_FIXED);
        // Fixed is compared as a literal width-by-height pair.
        assertEquals("400x89", fixed.getWidth() + "x" + fixed.getHeight());
    }

    private NativeAdView populate(int layout, NativeAdSize size, NativeAd ad, String direction, String end, String ctaText) {
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(layout, null);
        // Writes the ad into the view. Arguments run: two colours and the call-to-action text
        // colour, the size, two ints, the gradient direction, two stops, an optional end stop,
        // four text colours, then the call-to-action text.
        NativeAds.populateNativeAdView(ad, adView, "#FF112233", "#FF445566", "#FFFFFFFF", size, 4, 6, direction,
                "#FF000010", "#FF000020", end, "#FF000001", "#FF000002", "#FF000003", "#FF000004", ctaText);
        return adView;
    }

    @Test
    public void buttonTakesGradientOrSolidCardColour() {
        // TOP_BOTTOM names a GradientDrawable.Orientation, so the button gets a gradient of the
        // two stops.
        Button twoStops = populate(R.layout.native_small, NativeAdSize.SMALL, new TestAd(), "TOP_BOTTOM", "", "Go")
                .findViewById(R.id.ad_call_to_action);
        GradientDrawable gradient = (GradientDrawable) twoStops.getBackground();
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, gradient.getOrientation());
        assertEquals(2, gradient.getColors().length);
        // The gradient's corner radius is the second int, 6.
        assertEquals(6f, gradient.getCornerRadius(), 0f);
        // A non-empty ctaText replaces the ad's own call to action.
        assertEquals("Go", twoStops.getText().toString());

        // An end colour adds a third stop; BL_TR is another Orientation name.
        Button threeStops = populate(R.layout.native_small, NativeAdSize.SMALL, new TestAd(), "BL_TR", "#FF000030", "")
                .findViewById(R.id.ad_call_to_action);
        assertEquals(3, ((GradientDrawable) threeStops.getBackground()).getColors().length);
        // With an empty ctaText the ad's own Install text stays.
        assertEquals("Install", threeStops.getText().toString());

        // Neither string names an Orientation, so the button gets no gradient and its card takes
        // the second colour and radius 6.
        for (String direction : new String[]{"", "DIAGONAL"}) {
            NativeAdView adView = populate(R.layout.native_small, NativeAdSize.SMALL, new TestAd(), direction, "", "");
            assertFalse(adView.findViewById(R.id.ad_call_to_action).getBackground() instanceof GradientDrawable);
            CardView buttonCard = adView.findViewById(R.id.button_card);
            assertEquals(Color.parseColor("#FF445566"), buttonCard.getCardBackgroundColor().getDefaultColor());
            assertEquals(6f, buttonCard.getRadius(), 0f);
        }
    }

    @Test
    public void missingAssetsAreHidden() {
        TestAd ad = new TestAd();
        // Nulling three assets tests each hide rule. Body and call to action go INVISIBLE and keep
        // their space, while the icon goes GONE.
        ad.body = null;
        ad.icon = null;
        ad.callToAction = null;
        NativeAdView medium = populate(R.layout.native_medium, NativeAdSize.MEDIUM, ad, "", "", "");
        assertEquals(View.INVISIBLE, medium.findViewById(R.id.ad_body).getVisibility());
        RatingBar stars = medium.findViewById(R.id.ad_stars);
        assertEquals(View.VISIBLE, stars.getVisibility());
        // MEDIUM shows the 4.5 rating as it is.
        assertEquals(4.5f, stars.getRating(), 0f);
        assertEquals(View.GONE, medium.findViewById(R.id.ad_icon).getVisibility());
        assertEquals(View.INVISIBLE, medium.findViewById(R.id.ad_call_to_action).getVisibility());

        // the star rating stands in for the body only where there is media
        ad.starRating = 3.0;
        // The stars view exists in the large layout but is hidden for NATIVE_BANNER, so the size,
        // not the layout, decides.
        NativeAdView large = populate(R.layout.native_large, NativeAdSize.NATIVE_BANNER, ad, "", "", "");
        assertEquals(View.GONE, large.findViewById(R.id.ad_stars).getVisibility());
    }

    @Test
    public void largeShowsStoreAndTint() {
        NativeAdView large = populate(R.layout.native_large, NativeAdSize.LARGE, new TestAd(), "", "", "");
        TextView store = large.findViewById(R.id.ad_store);
        assertEquals("Store", store.getText().toString());
        // The store text takes the third of the four text colours.
        assertEquals(Color.parseColor("#FF000003"), store.getCurrentTextColor());
        LinearLayout tint = large.findViewById(R.id.ad_tint);
        // The tint layout gets the fourth colour as its background tint list.
        assertEquals(Color.parseColor("#FF000004"), tint.getBackgroundTintList().getDefaultColor());

        TestAd noStore = new TestAd();
        noStore.store = null;
        // A null store hides its view as INVISIBLE, keeping its space.
        assertEquals(View.INVISIBLE, populate(R.layout.native_large, NativeAdSize.LARGE, noStore, "", "", "")
                .findViewById(R.id.ad_store).getVisibility());
        // store and tint belong to LARGE only
        assertNull(populate(R.layout.native_large, NativeAdSize.MEDIUM, new TestAd(), "", "", "")
                .findViewById(R.id.ad_tint).getBackgroundTintList());
    }
}
