/*
 * Returns a new list with the default poems first, then the given poems in order; neither input
 * list is changed.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.functions.Function

class PrependDefaultPoems(val defaultPoems: List<Poem>) : Function<List<Poem>, List<Poem>> {
    override fun apply(poems: List<Poem>): List<Poem> {
        val result = arrayListOf<Poem>()
        result.addAll(defaultPoems)
        result.addAll(poems)
        return result
    }
}
