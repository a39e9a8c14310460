package app.data.cloud

import io.reactivex.functions.Function
import timber.log.Timber

internal object FetchErrorLogger : Function<Throwable, List<String>> {
    override fun apply(throwable: Throwable): List<String> {
        Timber.d(throwable, "Fetching the purchased packages from Firebase failed.")
        // The throwable is only logged, never rethrown; an empty list is returned instead.
        return emptyList()
    }
}
