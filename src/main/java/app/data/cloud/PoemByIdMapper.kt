package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Returns whatever getPoemById of the database poems repository yields.
 */
internal class PoemByIdMapper(private val repository: PurchaseRepositoryImpl) : Function<Long, Single<Poem>> {
    override fun apply(id: Long): Single<Poem> {
        return repository.dbPoemsRepository.getPoemById(id)
    }
}
