package app.iap.purchase

import app.util.LiveDataTransfer

class PurchaseQueryErrorHandler(private val scope: PurchaseScope) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        q.a.a.d.a(t)
        // Observers receive a transfer carrying only the error and no data.
        scope.manager.purchaseStateSubject.b(LiveDataTransfer(error = t))
    }
}
