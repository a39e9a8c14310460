package app.data.cloud

import android.net.ConnectivityManager
import app.core.repository.ThemeRepository
import io.reactivex.Single

class ConnectivityChecker(private val cm: ConnectivityManager) : ThemeRepository {

    override fun isConnected(): Single<Boolean> {
        return Single.fromCallable {
            // A null activeNetworkInfo counts as offline. Through the mapper, the Single either
            // emits true or fails.
            val activeNetwork = cm.activeNetworkInfo
            activeNetwork?.isConnected ?: false
        }.map(InternetConnectionMapper)
    }
}
