/*
 * Re-exports the view ids shared by the native ad layouts, so NativeAds can find each asset view
 * through one constant whichever layout was inflated.
 */
package resources;

import live.score.fifa.worldcup.R;

/**
 * The views of the native ad layouts that NativeAds fills.
 */
public class ViewIds {
    public static final int adCard = R.id.ad_card;
    public static final int headline = R.id.ad_headline;
    public static final int body = R.id.ad_body;
    public static final int callToAction = R.id.ad_call_to_action;
    public static final int buttonCard = R.id.button_card;
    public static final int icon = R.id.ad_icon;
    public static final int starRating = R.id.ad_stars;
    /**
     * Not every layout has these views: media appears only in the medium and large layouts, and
     * store only in the large one.
     */
    public static final int mediaView = R.id.ad_media;
    public static final int store = R.id.ad_store;
    public static final int price = R.id.ad_price;
    public static final int advertiser = R.id.ad_advertiser;
    public static final int tintLayout = R.id.ad_tint;
}
