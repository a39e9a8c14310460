/*
 * Maps each purchased product id in order, one at a time, through PurchasedPoemMapper. It collects
 * the results with ArrayListFactory and ListMerger, then places the default poems first.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function

class LoadPoemsWithDefaults(val owner: PurchaseRepositoryImpl) :
    Function<List<Poem>, Single<List<Poem>>> {

    override fun apply(defaultPoems: List<Poem>): Single<List<Poem>> {
        return owner.fetchPurchasedProducts
            .toObservable()
            .flatMapIterable<String> { it }
            .concatMapSingle(PurchasedPoemMapper(owner))
            .collect(ArrayListFactory, ListMerger)
            .map(PrependDefaultPoems(defaultPoems))
    }

}
