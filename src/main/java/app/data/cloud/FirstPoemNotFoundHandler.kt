/*
 * Replaces any upstream error with a PoemNotFoundException saying the first poem was not found.
 * The original throwable is dropped, so its type and message are lost.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.exceptions.PoemNotFoundException
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object FirstPoemNotFoundHandler : Function<Throwable, SingleSource<Poem>> {
    override fun apply(throwable: Throwable): SingleSource<Poem> {
        return Single.error(PoemNotFoundException("First poem not found"))
    }
}
