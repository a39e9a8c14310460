/*
 * Returns the exact PurchaseViewState instance it was built with on every call.
 */
package app.iap.purchase

class PurchaseStateSupplier(private val state: PurchaseViewState) : () -> PurchaseViewState {
    override fun invoke(): PurchaseViewState {
        return state
    }
}
