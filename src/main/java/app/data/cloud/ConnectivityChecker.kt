/*
 * Reads the active network on each subscription and emits true only when connected. A missing or
 * disconnected network fails with NoInternetConnectionException, so false is never emitted.
 */
package app.data.cloud

import android.net.ConnectivityManager
import app.core.repository.ThemeRepository
import io.reactivex.Single

class ConnectivityChecker(private val connectivityManager: ConnectivityManager) : ThemeRepository {

    override fun isConnected(): Single<Boolean> {
        return Single.fromCallable {
            val activeNetwork = connectivityManager.activeNetworkInfo
            activeNetwork?.isConnected ?: false
        }.map(InternetConnectionMapper)
    }
}
