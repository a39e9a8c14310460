/*
 * Stand-in for com.google.android.gms.ads.AdView of the Google Mobile Ads SDK, which this build can't
 * use: a banner that shows the word "Ad" on a plain grey placeholder and fetches nothing. loadAd()
 * keeps the request (getLoadedAdRequest(), a stand-in extra, lets a test read its extras such as
 * npa=1) and calls the AdListener's onAdLoaded on the main looper, as the SDK does after a load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private AdRequest loadedAdRequest;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void setAdSize(AdSize adSize) {
        // The size can be set again here, unlike the SDK, which throws IllegalStateException if an
        // AdView's ad size is set a second time.
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Nothing checks that the ad size and ad unit id were set, unlike the SDK, which throws
        // IllegalStateException from loadAd when either is missing.
        loadedAdRequest = adRequest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    /** Stand-in only: the request last given to loadAd, or null. */
    public AdRequest getLoadedAdRequest() {
        return loadedAdRequest;
    }
}
