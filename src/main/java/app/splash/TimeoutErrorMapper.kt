/*
 * Replaces each incoming Unit with an Observable that immediately fails with a synchronisation
 * TimeoutException.
 */
package app.splash

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeoutException

object TimeoutErrorMapper : Function<Unit, Observable<Unit>> {
    override fun apply(unit: Unit): Observable<Unit> {
        return Observable.error(TimeoutException("Data synchronization timeout."))
    }
}
