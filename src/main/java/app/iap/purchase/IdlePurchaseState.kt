/*
 * Singleton supplier of a new non-loading PurchaseViewState, whose UI therefore starts visible.
 */
package app.iap.purchase

object IdlePurchaseState : () -> PurchaseViewState {
    override fun invoke() = PurchaseViewState(false)
}
