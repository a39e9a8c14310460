/*
 * Groups locale, ad, notification and key or URL string settings into one immutable data class.
 */
package de.bz.android.freundschaftsspruecheall.domain.model

data class AppBuildConfig(
    val localeConfig: LocaleConfig,
    val flurryApiKey: String,
    val adMobConfig: AdMobConfig,
    val iapProductKey: String,
    val firebaseDatabaseUrl: String,
    val notificationConfig: NotificationConfig
)
