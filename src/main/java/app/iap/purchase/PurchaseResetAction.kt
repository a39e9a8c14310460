package app.iap.purchase

import k.c.d.f.r.a.x0

object PurchaseResetAction : () -> Unit {
    override fun invoke() {
        // Uses IdlePurchaseState, which builds a new non-loading state on each call.
        x0.c(IdlePurchaseState)
    }
}
