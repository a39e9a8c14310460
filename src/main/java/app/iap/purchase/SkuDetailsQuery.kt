package app.iap.purchase

import io.reactivex.Single
import io.reactivex.functions.Function

class SkuDetailsQuery(scope: PurchaseScope) : Function<PurchaseViewState, Any> {

    private val scope: PurchaseScope = scope

    override fun apply(p: PurchaseViewState): Any {
        val manager = this.scope.manager
        val productId = manager.appBuildConfig.getIapProductKey()
        // Without a billing client this throws and fails the stream; otherwise the Single fills
        // skuDetails on the same state.
        return if (manager.billingClient != null) {
            Single.create(ProductDetailsFetcher(manager, productId))
                .map(SkuDetailsMapper(p))
        } else {
            throw NullPointerException("Billing Client not initialized");
        }
    }
}
