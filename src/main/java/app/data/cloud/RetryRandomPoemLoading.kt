package app.data.cloud

import io.reactivex.functions.BiPredicate
import timber.log.Timber

/**
 * Retries the random poem loading as long as the retry count does not exceed five.
 */
internal object RetryRandomPoemLoading : BiPredicate<Int, Throwable> {
    override fun test(retryCount: Int, error: Throwable): Boolean {
        Timber.d(error, "Random poem loading failed. Retry $retryCount.")
        // Counts start at 1, so at most five retries follow the first failure.
        return retryCount <= 5
    }
}
