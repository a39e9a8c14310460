/*
 * Picks between a full cloud sync and a plain local read based on the incoming flag. When the flag
 * is true, the chain fetches the imprint and then runs the steps in order through storing the
 * poems, the sync state and the metadata. Any failure becomes a logged empty list. cache() shares
 * that one run among subscribers before PurchasedProductsMapper. When the flag is false, the chain
 * returns dbPoemsRepository.getPoems().
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function
import timber.log.Timber
import unnamed.ResultMapper

class SyncPoemsMapper(private val owner: PurchaseRepositoryImpl) : Function<Boolean, Single<List<Poem>>> {
    override fun apply(shouldSync: Boolean): Single<List<Poem>> {
        val sync = if (shouldSync) {
            owner.firebaseImprintRepository.getImprint()
                .flatMap(ImprintMapper(owner))
                .flatMap(ResultMapper<Unit, Single<List<Poem>>>(0, owner))
                .flatMap(LoadPoemsWithDefaults(owner))
                .flatMap(StorePoemsMapper(owner))
                .flatMap(SyncStateMapper(owner))
                .flatMap(ReloadMetadataMapper(owner))
                .flatMap(ResultMapper<Unit, Single<List<Poem>>>(1, owner))
                .onErrorReturn(Function {
                    Timber.e(it, "Syncing the poems failed.")
                    emptyList()
                })
                .cache()
                .flatMap(PurchasedProductsMapper(owner))
        } else owner.dbPoemsRepository.getPoems()
        return sync
    }
}
