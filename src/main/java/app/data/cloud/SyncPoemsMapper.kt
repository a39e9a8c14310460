package app.data.cloud

import io.reactivex.Single
import io.reactivex.functions.Function
import unnamed.ResultMapper

class SyncPoemsMapper(private val owner: PurchaseRepositoryImpl) : Function<Boolean, Single<Any>> {
    override fun apply(shouldSync: Boolean): Single<Any> {
        // When shouldSync is false, the remote chain is skipped and locally stored poems are
        // returned.
        val sync = if (shouldSync) {
            // Errors before onErrorReturn turn into an empty list, and cache() replays the result
            // so later subscribers do not refetch remote data.
            owner.imprintRemote.fetchAll()
                .flatMap(RemotePoemsMapper(owner))
                .flatMap(ResultMapper(0, owner))
                .flatMap(PoemsSaveMapper(owner))
                .flatMap(PoemsCleanupMapper(owner))
                .flatMap(SyncStateMapper(owner))
                .flatMap(SyncTimestampMapper(owner))
                .flatMap(ResultMapper(1, owner))
                .toList()
                .flatMap(ListIdentityMapper)
                .flatMap(ListToObservable(owner))
                .onErrorReturn(EmptyPoemListSupplier)
                .flatMap(ListCopyMapper(owner))
                .cache()
                .flatMap(DefaultPoemsMapper(owner))
        } else owner.poemsLocal.fetchAll()
        return sync
    }
}
