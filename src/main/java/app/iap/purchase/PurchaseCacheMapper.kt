/*
 * Adapts PurchaseCacheWriter to an RxJava Function, so a stream of BillingClient values can be
 * flat-mapped into purchase lists. It uses the iapRepository of the PurchaseManager it was
 * constructed with.
 */
package app.iap.purchase

import app.data.cache.PurchaseCacheWriter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class PurchaseCacheMapper(scope: PurchaseManager) : Function<BillingClient, ObservableSource<List<Purchase>>> {
    private val scope: PurchaseManager = scope
    /**
     * Delegates to PurchaseCacheWriter with the manager's iapRepository.
     */
    override fun apply(p: BillingClient): ObservableSource<List<Purchase>> {
        return PurchaseCacheWriter.apply(p, this.scope.iapRepository)
    }
}
