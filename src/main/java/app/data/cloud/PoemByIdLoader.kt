package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Loads a poem by its id
 */
internal class PoemByIdLoader(private val repository: PurchaseRepositoryImpl) : Function<Poem, Observable<Poem>> {
    override fun apply(item: Poem): Observable<Poem> {
        // Only poemId is used; the poem is reloaded from the database poems repository.
        return repository.dbPoemsRepository.getPoemById(item.poemId).toObservable()
    }
}
