package app.data.cloud

import io.reactivex.Single
import io.reactivex.functions.Function

class ZipPoemsMapper(
    private val owner: PurchaseRepositoryImpl
) : Function<Boolean, Single<Any>> {
    /**
     * The incoming flag is ignored; both metadata lists are fetched and combined by
     * TimestampsDiffer.
     */
    override fun apply(it: Boolean): Single<Any> =
        Single.zip(
            owner.firebaseMetadataRepository.fetchAll(),
            owner.dbMetadataRepository.fetchAll(),
            TimestampsDiffer
        )
}
