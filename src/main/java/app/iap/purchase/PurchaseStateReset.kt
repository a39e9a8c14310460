/*
 * Ends loading and shows the UI by mutating the given state in place, then returns that same
 * instance.
 */
package app.iap.purchase

import io.reactivex.functions.Function

object PurchaseStateReset  : Function<PurchaseViewState, PurchaseViewState> {
    override fun apply(p: PurchaseViewState): PurchaseViewState {
        p.isLoading = false
        p.uiIsVisible = true
        return p
    }
}
