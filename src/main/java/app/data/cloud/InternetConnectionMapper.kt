/*
 * Throws NoInternetConnectionException for a false connectivity flag, so downstream only ever
 * receives true.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.exceptions.NoInternetConnectionException
import io.reactivex.functions.Function

internal object InternetConnectionMapper : Function<Boolean, Boolean> {
    override fun apply(isConnected: Boolean): Boolean {
        if (!isConnected) {
            throw NoInternetConnectionException()
        }
        return true
    }
}
