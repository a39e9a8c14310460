/*
 * Ignores the incoming flag and zips the cloud and local last-sync times. TimestampsDiffer
 * combines them once both have emitted.
 */
package app.data.cloud

import io.reactivex.Single
import io.reactivex.functions.Function

class ZipPoemsMapper(
    private val owner: PurchaseRepositoryImpl
) : Function<Boolean, Single<Boolean>> {
    override fun apply(it: Boolean): Single<Boolean> =
        Single.zip(
            owner.firebaseMetadataRepository.getLastSyncTime(),
            owner.dbMetadataRepository.getLastSyncTime(),
            TimestampsDiffer
        )
}
