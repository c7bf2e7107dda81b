/*
 * Holds the string keys and values that ad events are built from, plus two named logs that print
 * each event map through AdLogger.
 */
package config;

import java.util.Map;

/**
 * Banner types, load statuses, event keys and the two event logs of the ads library.
 */
public class AdConstants {
    /**
     * Values for the type argument of NativeAds.loadBannerAd.
     */
    public static final String BANNER_ADAPTIVE = "adaptive";
    public static final String BANNER_COLLAPSIBLE = "collapsible";
    public static final String BANNER_FIXED = "fixed";

    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_FAILED = "failed";

    /**
     * Event map keys; assertions look for each entry printed as key=value.
     */
    public static final String KEY_STATUS = "status";
    public static final String KEY_AD_TYPE = "ad_type";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_LABEL = "label";

    /** Load results of banner and native ads. */
    public static final EventLog LOAD_EVENTS = new EventLog("ad_load_events");
    /** Results of showing a preloaded native ad. */
    public static final EventLog SHOW_EVENTS = new EventLog("ad_show_events");

    public static class EventLog {
        private final String name;

        EventLog(String name) {
            this.name = name;
        }

        /**
         * The log's name becomes the Log tag, so each log can be read back on its own by tag.
         */
        public void log(Map<String, String> params) {
            AdLogger.log(name, "event: ", params.toString());
        }
    }
}
