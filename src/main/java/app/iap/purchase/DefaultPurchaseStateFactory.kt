/*
 * Builds a fresh state on each call: not loading and marked as a successful purchase.
 */
package app.iap.purchase

object DefaultPurchaseStateFactory: kotlin.Function0<PurchaseViewState> {

    override fun invoke(): PurchaseViewState {
        return PurchaseViewState(isLoading = false, purchaseSuccessful = true)
    }
}
