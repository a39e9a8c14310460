package app.data.cloud

import android.net.ConnectivityManager
import app.core.repository.ShareRepository
import io.reactivex.Single

class ConnectivityChecker(private val cm: ConnectivityManager) : ShareRepository {

    fun checkInternetConnection(): Single<Boolean> {
        return Single.fromCallable {
            // A null activeNetworkInfo counts as offline. Through the mapper, the Single either
            // emits true or fails.
            val activeNetwork = cm.activeNetworkInfo
            activeNetwork?.isConnected ?: false
        }.map(InternetConnectionMapper)
    }
}
