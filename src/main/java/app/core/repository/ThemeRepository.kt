package app.core.repository

import io.reactivex.Single

/**
 * Device state: the internet connection.
 */
interface ThemeRepository {
    /**
     * Emits true when connected, or fails with NoInternetConnectionException.
     */
    fun isConnected(): Single<Boolean>
}
