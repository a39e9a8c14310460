package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function

class LoadPoemsWithDefaults(val poemsRepository: PurchaseRepositoryImpl) :
    Function<List<Poem>, Single<List<Poem>>> {

    /**
     * Whatever list the loading steps produce, the given default poems are placed in front of it.
     */
    override fun apply(defaultPoems: List<Poem>): Single<List<Poem>> {
        return poemsRepository.fetchPurchasedProducts
            .toObservable()
            .flatMapIterable<String> { it }
            .concatMapSingle(PurchasedPoemMapper(poemsRepository))
            .collect(ArrayListFactory, ListMerger)
            .map(PrependDefaultPoems(defaultPoems))
    }

}
