package app.data.cloud

import android.content.SharedPreferences
import app.core.repository.ShareRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Applying the information about the start of the application.
 */
class StartCountRepository(val prefs: SharedPreferences) : ShareRepository {
    /**
     * Returns if analytics was opt out from the settings.
     *
     * @return true, if analytics should be opt out
     */
    override fun isAnalyticsOptOut(): Boolean {
        // A missing preference reads as false, so analytics stays on until the user opts out.
        return prefs.getBoolean("analytics_opt_out", false)
    }

    /**
     * Returns if personalized ads was opt out from the settings.
     *
     * @return true, if personalized ads should be opt out
     */
    override fun isPersonalizedAdsOptOut(): Boolean {
        // A missing preference reads as false, so personalized ads stay on until the user opts
        // out.
        return prefs.getBoolean("personalized_ads_opt_out", false)
    }

    /**
     * Returns if the start count is positive and a multiple of three.
     */
    override fun shouldPromptRating(): Single<Boolean> {
        // fromCallable defers the read to subscription time, so each subscriber sees the count
        // current at that moment.
        return Single.fromCallable {
            val currentStartCount = getStartCount()
            // Counts 3, 6 and 9 prompt, while 1, 2 and 4 do not. A stored 0 never prompts.
            return@fromCallable currentStartCount > 0 && currentStartCount % 3 == 0
        }
    }

    /**
     * Increments the start count
     */
    override fun incrementStartCount(): Completable {
        // The count is read and written only on subscription; without a subscriber nothing is
        // stored.
        return Completable.fromCallable {
            val currentStartCount = getStartCount()
            // apply() updates the in-memory value at once and writes to disk later, so an
            // immediate getStartCount sees the new value.
            prefs.edit()
                .putInt("start_count", currentStartCount + 1)
                .apply()
        }
    }

    /**
     * Returns the start count.
     */
    private fun getStartCount(): Int {
        // Falls back to 0 when nothing is stored yet, so the first increment stores 1.
        return prefs.getInt("start_count", 0)
    }

    /**
     * Returns the locale the user chose in the settings (user_locale), or [defaultLocale] when none
     * was chosen.
     */
    override fun getUserLocale(defaultLocale: String): String {
        return prefs.getString("user_locale", defaultLocale) ?: defaultLocale
    }
}
