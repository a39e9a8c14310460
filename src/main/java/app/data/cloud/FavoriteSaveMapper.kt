/*
 * Maps each poem to the Observable of saving it in the repository's database poems store, so it
 * can be used with flatMap.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class FavoriteSaveMapper internal constructor(private val repository: PurchaseRepositoryImpl) :
    Function<Poem, Observable<Unit>> {
    override fun apply(poem: Poem): Observable<Unit> {
        return repository.dbPoemsRepository.savePoem(poem).toObservable()
    }
}
