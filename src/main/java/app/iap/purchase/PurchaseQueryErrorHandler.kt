/*
 * Logs a failed purchase query and publishes the Throwable as an error transfer on
 * purchaseStateSubject.
 */
package app.iap.purchase

import app.util.LiveDataTransfer
import timber.log.Timber

class PurchaseQueryErrorHandler(private val scope: PurchaseManager) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t)
        scope.purchaseStateSubject.value = LiveDataTransfer(error = t)
    }
}
