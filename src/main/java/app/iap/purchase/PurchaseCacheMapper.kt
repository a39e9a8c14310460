package app.iap.purchase

import app.data.cache.PurchaseCacheWriter
import io.reactivex.functions.Function

class PurchaseCacheMapper(scope: PurchaseScope) : Function<k.a.a.a.b, Any> {
    private val scope: PurchaseScope = scope
    /**
     * Delegates to PurchaseCacheWriter with the manager's iapRepository; the result passes on
     * untyped.
     */
    override fun apply(p: k.a.a.a.b): Any {
        return PurchaseCacheWriter.apply(p, this.scope.manager.iapRepository)
    }
}
