/*
 * Pairs the first poem's id with the poem count, which is the input RandomPoemIdRange draws its id
 * from.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.functions.BiFunction

internal object ZipPoemIdAndCount : BiFunction<Poem, Long, Pair<Long, Long>> {
    override fun apply(first: Poem, count: Long): Pair<Long, Long> {
        return Pair(first.poemId, count)
    }
}
