/*
 * Stand-in for com.google.ads.mediation.admob.AdMobAdapter of the Google Mobile Ads SDK: only its
 * class is used, as the key of the AdMob network extras (npa=1) in an AdRequest.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
