/*
 * Wraps one asynchronous product-details query as an RxJava Single: subscribe asks the manager's
 * billingClient about productId as an in-app product, and the response listener completes the
 * emitter with the first result or an error.
 */
package app.iap.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import de.bz.android.freundschaftsspruecheall.domain.exceptions.PurchasePackageException
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * This fetches the in-app product details on the billingClientConnection.
 */
class ProductDetailsFetcher(private val manager: PurchaseManager, private val productId: String) : SingleOnSubscribe<SkuDetails> {

    override fun subscribe(emitter: SingleEmitter<SkuDetails>) {
        /**
         * The sku of the product to be purchased.
         */
        val skuList = ArrayList<String>().apply {
            // The query always names exactly one product, so at most the first returned entry is
            // used.
            add(productId)
        }
        val skuDetailsResponseListener = SkuDetailsResponseListener { billingResult, skuDetailsList ->
            if (billingResult.responseCode == 0) { // BillingClient.BillingResponseCode.OK

                // An OK response with no entries still fails, so subscribers never receive an
                // empty result.
                if (skuDetailsList.isEmpty()) {
                    emitter.onError(PurchasePackageException("Purchase products fetched but empty."))
                } else {
                    emitter.onSuccess(skuDetailsList[0])
                }
            } else {
                // The numeric response code goes into the message; for example, code 3 gives
                // "Reason: 3".
                val r = billingResult.responseCode.toString()
                emitter.onError(PurchasePackageException("Error occurred while fetching purchase product $productId. " +
                        "Reason: $r"))
            }
        }
        // billingClient must already be initialized on the manager before this Single is
        // subscribed.
        manager.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().apply {
            this.setSkusList(skuList)
            this.setType(BillingClient.SkuType.INAPP)
        }.build(), skuDetailsResponseListener)
    }
}
