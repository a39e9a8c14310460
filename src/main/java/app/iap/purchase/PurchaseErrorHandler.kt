/*
 * Because the error is set, PurchaseStateObserver chooses its reaction by error type and ignores
 * the not-loading state attached to it.
 */
package app.iap.purchase

import app.util.LiveDataTransfer
import timber.log.Timber

/**
 * Logs the error and publishes it together with a purchase state that is not loading.
 */
class PurchaseErrorHandler(private val manager: PurchaseUpdatesSubscription) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Timber.d(e)
        manager.purchaseViewModel.purchaseStateSubject.value = LiveDataTransfer(PurchaseViewState(false), e)
    }
}
