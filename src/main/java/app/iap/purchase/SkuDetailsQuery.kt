/*
 * Fetches the SkuDetails for the build config's iapProductKey and folds them into the incoming
 * state. The Single is built only when the manager has a billing client. Otherwise apply throws at
 * once instead of returning a Single.
 */
package app.iap.purchase

import io.reactivex.Single
import io.reactivex.functions.Function

class SkuDetailsQuery(scope: PurchaseManager) : Function<PurchaseViewState, Single<PurchaseViewState>> {

    private val scope: PurchaseManager = scope

    override fun apply(p: PurchaseViewState): Single<PurchaseViewState> {
        val manager = this.scope
        val productId = manager.appBuildConfig.iapProductKey
        return if (manager.billingClient != null) {
            Single.create(ProductDetailsFetcher(manager, productId))
                .map(SkuDetailsMapper(p))
        } else {
            throw NullPointerException("Billing Client not initialized");
        }
    }
}
