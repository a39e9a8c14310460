/*
 * Emits each database poem entity of a list as its own Observable item, so getPoems can convert
 * the entries one by one.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object PoemsToObservable : Function<List<PoemDb>, Observable<PoemDb>> {
    override fun apply(poems: List<PoemDb>): Observable<PoemDb> {
        return Observable.fromIterable(poems)
    }
}
