/*
 * Supplies the app-specific settings that BaseApplication asks for through two overridden getters.
 * getLocaleConfig fixes "en" as the locale and passes the two BuildConfig flags through unchanged.
 * getBuildConfig calls getLocaleConfig and bundles its result with the ad unit ids, analytics key,
 * in-app product key, database URL and notification settings into one AppBuildConfig.
 */
package de.bz.android.freundschaftsspruecheall

import app.poems.shared.common.base.BaseApplication
import app.poems.shared.config.BuildConfig
import de.bz.android.freundschaftsspruecheall.domain.model.AdMobConfig
import de.bz.android.freundschaftsspruecheall.domain.model.AppBuildConfig
import de.bz.android.freundschaftsspruecheall.domain.model.LocaleConfig
import de.bz.android.freundschaftsspruecheall.domain.model.NotificationConfig
import de.bz.android.geburtstagssprueche.R

class FreundSchaftsSpreuecheallApplication : BaseApplication() {

    override fun getLocaleConfig(): LocaleConfig {
        return LocaleConfig(
            locale = "en",
            forceConfigLocale = BuildConfig.FORCE_CONFIG_LANG,
            loadDeviceLocale = BuildConfig.USE_DEVICE_LOCALE
        )
    }

    override fun getBuildConfig(): AppBuildConfig {
        // getLocaleConfig builds a new LocaleConfig on each call, so the build config holds its
        // own instance with the same values.
        val config = getLocaleConfig()
        val admob = AdMobConfig(
            applicationId = "YOUR_ADMOB_APP_ID",
            interstitialUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID",
            bannerUnitId = "YOUR_ADMOB_BANNER_UNIT_ID"
        )
        val notificationConfig = NotificationConfig(
            notificationIcon = R.drawable.ic_notification,
            notificationTitle = getString(R.string.app_name)
        )
        return AppBuildConfig(
            localeConfig = config,
            flurryApiKey = "YOUR_ANALYTICS_API_KEY",
            adMobConfig = admob,
            iapProductKey = "de.bz.sprueche.upgrade50",
            firebaseDatabaseUrl = "https://sample-db.example/",
            notificationConfig = notificationConfig
        )
    }
}
