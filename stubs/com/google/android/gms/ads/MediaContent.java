// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: what a native ad's media view shows.
package com.google.android.gms.ads;

public interface MediaContent {
}
