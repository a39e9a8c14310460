/*
 * Stand-in for com.google.android.gms.ads.InterstitialAd of the Google Mobile Ads SDK (before SDK 20):
 * a full-screen ad that never loads. loadAd() only keeps the request (getLoadedAdRequest(), a
 * stand-in extra, lets a test read it), isLoaded() is always false and show() does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private String adUnitId;
    private AdRequest loadedAdRequest;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        // Nothing checks that the ad unit id was set, unlike the SDK, which throws
        // IllegalStateException from loadAd without one.
        loadedAdRequest = adRequest;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /** Stand-in only: the request last given to loadAd, or null. */
    public AdRequest getLoadedAdRequest() {
        return loadedAdRequest;
    }
}
