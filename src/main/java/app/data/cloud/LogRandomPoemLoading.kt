/*
 * Logs, at debug level, the poem id picked for random loading.
 */
package app.data.cloud

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object LogRandomPoemLoading : Consumer<Long> {
    override fun accept(poemId: Long) {
        Timber.d("Loading random poem by id $poemId")
    }
}
