/*
 * Adapts resetSyncAndSchedule into an Rx Function, so each Unit emission starts one reset-and-sync
 * Single.
 */
package app.iap.purchase

import io.reactivex.Single
import io.reactivex.functions.Function

class ResetSyncMapper(private val manager: PurchaseUpdatesSubscription) : Function<Unit, Single<Unit>> {

    override fun apply(p1: Unit): Single<Unit> {
        return manager.purchaseViewModel.resetSyncAndSchedule()
    }
}
