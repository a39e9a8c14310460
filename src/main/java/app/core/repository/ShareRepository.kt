package app.core.repository

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Repository interface specifying share business logic for interacting with
 * data resources
 */
interface ShareRepository {
    fun isAnalyticsOptOut(): Boolean

    fun isPersonalizedAdsOptOut(): Boolean

    fun shouldPromptRating(): Single<Boolean>

    fun incrementStartCount(): Completable

    /**
     * @return the locale the user chose in the settings, or [defaultLocale] when none was chosen
     */
    fun getUserLocale(defaultLocale: String): String
}
