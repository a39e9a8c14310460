/*
 * Appends every poem of data to the accumulating list in place; duplicates are kept, not filtered
 * out.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.functions.BiConsumer

object ListMerger : BiConsumer<MutableList<Poem>, List<Poem>> {
    override fun accept(list: MutableList<Poem>, data: List<Poem>) {
        list.addAll(data)
    }
}
