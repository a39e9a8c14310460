/*
 * Publishes DefaultPurchaseStateFactory's not-loading, successful state with no error, which
 * PurchaseStateObserver answers with the thank-you dialog unless alreadyPurchased is set.
 */
package app.iap.purchase

import app.util.LiveDataTransfer
import timber.log.Timber

/**
 * **Used to handle successful purchase.**
 */
class PurchaseSuccessHandler(private val manager: PurchaseUpdatesSubscription) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        Timber.d("Purchase successful")
        manager.purchaseViewModel.purchaseStateSubject.value = LiveDataTransfer(data = DefaultPurchaseStateFactory())
    }
}
