package app.iap.purchase

import k.c.d.f.r.a.x0
import timber.log.Timber

/**
 * **Used to handle successful purchase.**
 */
class PurchaseSuccessHandler(private val manager: PurchaseUpdatesSubscription) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        Timber.d("Purchase successful")
        manager.purchaseViewModel.purchaseStateSubject.value = x0.c(DefaultPurchaseStateFactory)
    }
}
