package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function

internal class FavoriteSaveMapper internal constructor(private val repository: PurchaseRepositoryImpl) :
    Function<Poem, Single<Any>> {
    /**
     * Saves into the database-backed poems repository, not the cloud one.
     */
    override fun apply(poem: Poem): Single<Any> {
        return repository.dbPoemsRepository.savePoem(poem).c()
    }
}
