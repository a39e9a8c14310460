/*
 * Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK (before SDK 20):
 * initialize(context, appId) at app start. There is nothing to set up, so it does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
