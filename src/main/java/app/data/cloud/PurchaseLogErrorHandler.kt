/*
 * Logs any throwable at error level through Timber and replaces it with a successful Unit Single,
 * which keeps PurchaseRepository.sync from failing.
 */
package app.data.cloud

import io.reactivex.Single
import io.reactivex.functions.Function
import timber.log.Timber

object PurchaseLogErrorHandler
    : Function<Throwable, Single<Unit>> {
    override fun apply(it: Throwable): Single<Unit> {
        Timber.e(
            it,
            "It looks like the purchase succeded, but logging " +
                "the package to firebase failed."
        )
        return Single.just(Unit)
    }
}
