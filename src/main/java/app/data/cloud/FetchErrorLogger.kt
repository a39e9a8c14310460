package app.data.cloud

import io.reactivex.functions.Function
import timber.log.Timber

internal object FetchErrorLogger : Function<Throwable, Any> {
    override fun apply(throwable: Throwable): Any {
        Timber.d(throwable, "Fetching the purchased packages from Firebase failed.")
        // The throwable is only logged, never rethrown; o.k.d.f is returned instead.
        return o.k.d.f
    }
}
