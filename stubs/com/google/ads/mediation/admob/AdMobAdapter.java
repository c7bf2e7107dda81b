// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: the network whose extras a request carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
