package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function

internal class PurchasedProductsMapper internal constructor(private val repository: PurchaseRepositoryImpl) :
    Function<List<Poem>, Single<List<Poem>>> {
    /**
     * The incoming poem list is ignored; this always returns every poem from the database
     * repository.
     */
    override fun apply(remotePoems: List<Poem>): Single<List<Poem>> {
        return repository.dbPoemsRepository.getPoems()
    }
}
