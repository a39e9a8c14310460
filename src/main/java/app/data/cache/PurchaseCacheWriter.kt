/*
 * Reads the owned Google Play purchases and records them in the cloud in one pass.
 * loadPurchaseState is the entry point: it connects through IAPUtil, runs apply on the connected
 * client and ends the connection once that finishes, fails or is disposed. apply queries the
 * purchases and keeps the completed ones. It syncs their SKUs one after another and then hands
 * back the purchase list itself, not the sync results.
 */
package app.data.cache

import android.content.Context
import app.core.repository.HistoryRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import de.bz.android.freundschaftsspruecheall.domain.exceptions.GooglePlayServiceException
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Reads the in-app purchases the user owns on Google Play and writes each to the user's
 * purchasedPackages in the cloud, so a purchase whose recording failed is recorded again.
 */
object PurchaseCacheWriter {

    /**
     * The owned (PURCHASED) in-app purchases of the connected client, once each is written through
     * [HistoryRepository.sync]. A failed query fails with [GooglePlayServiceException].
     */
    fun apply(billingClient: BillingClient, iapRepository: HistoryRepository): Observable<List<Purchase>> {
        // fromCallable defers the query until subscription. queryPurchases returns its result
        // directly, so no callback is needed.
        return Single.fromCallable { billingClient.queryPurchases(BillingClient.SkuType.INAPP) }
            .map { result ->
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    // Throwing inside map becomes onError for the whole chain, so no sync runs.
                    throw GooglePlayServiceException(result.responseCode.toString())
                }
                // A null list counts as empty. Pending purchases are dropped, so only completed
                // ones are synced and returned.
                result.purchasesList.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            }
            .flatMap { purchases ->
                Observable.fromIterable(purchases)
                    .concatMapSingle { iapRepository.sync(it.sku) }
                    .toList()
                    .map { purchases }
            }
            .toObservable()
    }

    /**
     * One-shot: connects, reads the owned purchases (see [apply]) and ends the connection.
     *
     * @return the owned purchases; empty when nothing was bought.
     */
    fun loadPurchaseState(context: Context, iapRepository: HistoryRepository): Single<List<Purchase>> {
        // Purchases are not made here, so their updates are not listened to.
        return IAPUtil.connectToGooglePlay(context, PurchasesUpdatedListener { _, _ -> })
            .firstOrError()
            .flatMap { billingClient ->
                apply(billingClient, iapRepository)
                    .firstOrError()
                    .doFinally { billingClient.endConnection() }
            }
    }
}
