package app.data.cloud

import io.reactivex.functions.Function

/**
 * Returns whatever getPoemById yields, typed only as Any.
 */
internal class PoemByIdMapper(private val repository: PurchaseRepositoryImpl) : Function<Long, Any> {
    override fun apply(id: Long): Any {
        return repository.dbMetadataRepository.getPoemById(id)
    }
}
