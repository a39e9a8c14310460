/*
 * Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK: the ad events a
 * listener may override, doing nothing by default. The stand-in AdView only ever calls onAdLoaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
