package app.iap.purchase

import k.c.d.f.r.a.x0

class PurchaseHandler(private val scope: PurchaseScope) : (PurchaseViewState) -> Unit {
    override fun invoke(t: PurchaseViewState) {
        // Throws if skuDetails is still null; run only after SkuDetailsMapper filled it.
        scope.manager.setPackageDetails(t.skuDetails!!)
        scope.manager.purchaseStateSubject.b(x0.c(PurchaseStateSupplier(t)))
    }
}
