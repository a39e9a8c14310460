/*
 * Emits each poem of a list as a separate Observable item. savePoems uses it before converting
 * each poem to PoemDb.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object PoemListToObservable : Function<List<Poem>, Observable<Poem>> {
    override fun apply(poems: List<Poem>): Observable<Poem> {
        return Observable.fromIterable(poems)
    }
}
