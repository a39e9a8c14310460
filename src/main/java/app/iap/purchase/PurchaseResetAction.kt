/*
 * Each call constructs a LiveDataTransfer holding a new idle purchase state.
 */
package app.iap.purchase

import app.util.LiveDataTransfer

object PurchaseResetAction : () -> Unit {
    override fun invoke() {
        LiveDataTransfer(data = IdlePurchaseState())
    }
}
