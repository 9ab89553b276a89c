// Stand-in for the Google Mobile Ads SDK: the callbacks an ad reports to; the stand-in never
// calls them, as no ad ever loads.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
