/*
 * Ignores the deleted count it receives and returns the poem list fixed at construction.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.functions.Function

internal class ConstantListMapper(private val poems: List<Poem>) : Function<Int, List<Poem>> {
    override fun apply(deletedCount: Int): List<Poem> {
        return poems
    }
}
