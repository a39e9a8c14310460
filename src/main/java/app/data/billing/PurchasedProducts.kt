/*
 * Builds the list of product ids the user owns from two sources: the SKUs of owned Google Play
 * purchases, which are recorded in the cloud again while they are read, and the package names
 * already stored in the cloud. The lists are simply joined, Google Play ids first.
 */
package app.data.billing

import android.content.Context
import app.core.repository.HistoryRepository
import app.data.cache.PurchaseCacheWriter
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * The products the user owns: the in-app products Google Play lists (their ids, e.g. "a.b.c") and
 * the packages recorded under purchasedPackages/<uid> in the cloud (stored as "a_b_c"). A package
 * found in both appears under both spellings; PurchaseRepositoryImpl.fetchPurchasedProducts
 * replaces the dots and lists each once.
 */
fun getPurchasedProducts(appContext: Context, iapRepository: HistoryRepository): Single<List<String>> {
    // zip emits only once both sources have answered. An error from either source fails the whole
    // list, including a failed billing connection.
    return Single.zip(
        PurchaseCacheWriter.loadPurchaseState(appContext, iapRepository)
            .map { purchases -> purchases.map { it.sku } },
        iapRepository.getPurchasedPackages(),
        BiFunction<List<String>, List<String>, List<String>> { fromGooglePlay, fromCloud ->
            fromGooglePlay + fromCloud
        }
    )
        // Billing answers on the main thread; the sync goes on to the database.
        .observeOn(Schedulers.io())
}
