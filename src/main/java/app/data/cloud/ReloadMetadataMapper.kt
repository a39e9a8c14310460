package app.data.cloud

import io.reactivex.Single
import io.reactivex.functions.Function

class ReloadMetadataMapper(val owner: PurchaseRepositoryImpl) : Function<Unit, Single<Unit>> {
    /**
     * The Unit input is ignored; each call starts a new metadata reload: the cloud's sync version
     * becomes the stored one.
     */
    override fun apply(unit: Unit): Single<Unit> {
        return owner.firebaseMetadataRepository.getLastSyncTime()
            .flatMap { owner.dbMetadataRepository.setLastSyncTime(it) }
    }
}
