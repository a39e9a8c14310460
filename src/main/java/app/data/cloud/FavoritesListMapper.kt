/*
 * Identity mapping that returns the favorites list unchanged, so flatMapIterable can emit its rows
 * one by one.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb
import io.reactivex.functions.Function

object FavoritesListMapper : Function<List<PoemDb>, List<PoemDb>> {
    override fun apply(favorites: List<PoemDb>): List<PoemDb> {
        return favorites
    }
}
