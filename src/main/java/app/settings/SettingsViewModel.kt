package app.settings

import android.content.Context
import app.common.BaseViewModel
import app.core.repository.ShareRepository
import app.data.cloud.StartCountRepository
import app.util.Analytics
import app.util.LiveDataTransfer
import de.bz.android.freundschaftsspruecheall.domain.model.LocaleConfig
import j.l.n_2
import k.c.d.f.r.a.x0

class SettingsViewModel(
    private val cacheRepository: ShareRepository,
    private val appContext: Context,
    private val localeConfig: LocaleConfig
) : BaseViewModel(){

    private val settingsState = n_2<LiveDataTransfer<SettingsViewState>>()

    fun setPersonalizedAdsOptOut(status: Boolean) {
        // Assumes cacheRepository is a StartCountRepository; any other ShareRepository throws
        // ClassCastException.
        val prefs = (cacheRepository as StartCountRepository).prefs
        x0.a(prefs, "personalized_ads_opt_out", status)
    }

    fun getSettingsState(): n_2<LiveDataTransfer<SettingsViewState>> {
        return settingsState
    }

    fun loadSettings() {
        // Reads both flags fresh on each call; the emitted transfer carries data and no error.
        val currentSettings = SettingsViewState(
            (cacheRepository as StartCountRepository).isAnalyticsOptOut(),
            (cacheRepository as StartCountRepository).isPersonalizedAdsOptOut()
        )
        settingsState.b(LiveDataTransfer(data = currentSettings))
    }

    override fun onCleared() {}

    fun isLocaleConfigurable(): Boolean {
        // A forced locale means the user may not change it.
        return !localeConfig.forceConfigLocale
    }

    fun setAnalyticsOptOut(status: Boolean) {
        val prefs = (cacheRepository as StartCountRepository).prefs
        x0.a(prefs, "analytics_opt_out", status)
        // Only opting out reaches Analytics here; clearing the flag just updates prefs.
        if(status) {
            Analytics.instance.applyOptOut(appContext, status)
        }
    }

    fun saveLocale(langCode: String) {
        val prefs = (cacheRepository as StartCountRepository).prefs
        val editor = prefs.edit()
        editor.putString("user_locale", langCode)
        // apply() persists asynchronously, so the value may not be on disk yet.
        editor.apply()
    }
}
