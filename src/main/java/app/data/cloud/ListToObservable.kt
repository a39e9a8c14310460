/*
 * Turns a list of any element type into an Observable that emits each element in order.
 */
package app.data.cloud

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ListToObservable : Function<List<*>, Observable<*>> {
    override fun apply(poems: List<*>): Observable<*> {
        return Observable.fromIterable(poems)
    }
}
