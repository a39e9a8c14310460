/*
 * Reads and writes the user's privacy and locale preferences. loadSettings snapshots both opt-out
 * flags from the repository into settingsState. The setters and saveLocale write directly to the
 * SharedPreferences behind the repository, which they reach by casting it to StartCountRepository.
 */
package app.settings

import android.content.Context
import app.ui.BaseViewModel
import app.core.repository.ShareRepository
import app.data.cloud.StartCountRepository
import app.util.Analytics
import app.util.LiveDataTransfer
import de.bz.android.freundschaftsspruecheall.domain.model.LocaleConfig
import androidx.lifecycle.MutableLiveData

class SettingsViewModel(
    private val cacheRepository: ShareRepository,
    private val appContext: Context,
    private val localeConfig: LocaleConfig
) : BaseViewModel(){

    private val settingsState = MutableLiveData<LiveDataTransfer<SettingsViewState>>()

    fun setPersonalizedAdsOptOut(status: Boolean) {
        // This cast throws ClassCastException unless cacheRepository is a StartCountRepository,
        // and the same holds in setAnalyticsOptOut and saveLocale.
        val prefs = (cacheRepository as StartCountRepository).prefs
        // apply() updates the in-memory preferences at once, writes to disk in the background and
        // returns no success flag.
        prefs.edit().putBoolean("personalized_ads_opt_out", status).apply()
    }

    fun getSettingsState(): MutableLiveData<LiveDataTransfer<SettingsViewState>> {
        return settingsState
    }

    fun loadSettings() {
        val currentSettings = SettingsViewState(
            cacheRepository.isAnalyticsOptOut(),
            cacheRepository.isPersonalizedAdsOptOut()
        )
        // Must run on the main thread; observers receive this value even when it equals the
        // previous one.
        settingsState.setValue(LiveDataTransfer(data = currentSettings))
    }

    override fun onCleared() {}

    fun isLocaleConfigurable(): Boolean {
        // A true forceConfigLocale means the locale cannot be changed by the user, so this returns
        // false.
        return !localeConfig.forceConfigLocale
    }

    fun setAnalyticsOptOut(status: Boolean) {
        val prefs = (cacheRepository as StartCountRepository).prefs
        prefs.edit().putBoolean("analytics_opt_out", status).apply()
        // Only switching the opt-out on touches Analytics.disabled; passing false leaves that flag
        // unchanged.
        if(status) {
            Analytics.disabled = status
        }
    }

    fun saveLocale(langCode: String) {
        val prefs = (cacheRepository as StartCountRepository).prefs
        val editor = prefs.edit()
        editor.putString("user_locale", langCode)
        editor.apply()
    }
}
