/*
 * Each cloud favorite passes through PoemByIdLoader, FavoriteMarker and FavoriteSaveMapper, and
 * the saved results collapse into a single Unit.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Marks the freshly stored poems again as favorites, from the user's cloud favorites
 * (favorites/<uid>/<locale>). The input is ignored; a failed cloud read marks nothing.
 */
class SyncStateMapper(private val owner: PurchaseRepositoryImpl) : Function<Unit, Single<Unit>> {
    override fun apply(stored: Unit): Single<Unit> {
        // flatMap does not keep the cloud order, and toList waits for every poem. An empty
        // favorites list still ends in one Unit.
        return owner.firebaseFavoriteRepository.getPoems()
            .onErrorReturnItem(emptyList())
            .toObservable()
            .flatMapIterable<Poem> { it }
            .flatMap(PoemByIdLoader(owner))
            .map(FavoriteMarker)
            .flatMap(FavoriteSaveMapper(owner))
            .toList()
            .map(PoemListToUnit)
    }
}
