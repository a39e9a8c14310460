/*
 * On each state, stores its skuDetails on the manager, then publishes that state to
 * purchaseStateSubject.
 */
package app.iap.purchase

import app.util.LiveDataTransfer

class PurchaseHandler(private val scope: PurchaseManager) : (PurchaseViewState) -> Unit {
    override fun invoke(t: PurchaseViewState) {
        // The !! throws NullPointerException when skuDetails is null, so in that case nothing is
        // published.
        scope.packageSkuDetails = t.skuDetails!!
        scope.purchaseStateSubject.value = LiveDataTransfer(data = PurchaseStateSupplier(t)())
    }
}
