/*
 * Attaches the fetched SkuDetails to the state it was built with and returns that same instance,
 * now mutated.
 */
package app.iap.purchase

import com.android.billingclient.api.SkuDetails
import io.reactivex.functions.Function

class SkuDetailsMapper(private val state: PurchaseViewState) : Function<SkuDetails, PurchaseViewState> {
    override fun apply(p: SkuDetails): PurchaseViewState {
        this.state.skuDetails = p
        return this.state;
    }
}
