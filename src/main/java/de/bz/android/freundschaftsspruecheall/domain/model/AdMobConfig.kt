/*
 * Plain holder of three ad identifier strings, without data-class value equality.
 */
package de.bz.android.freundschaftsspruecheall.domain.model

class AdMobConfig(
    val applicationId: String,
    val bannerUnitId: String,
    val interstitialUnitId: String,
)
