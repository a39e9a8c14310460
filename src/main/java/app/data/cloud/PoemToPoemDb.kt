/*
 * Converts a domain Poem to its database entity through toPoemDb. savePoems applies it to each
 * poem before insertion.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.functions.Function

internal object PoemToPoemDb : Function<Poem, PoemDb> {
    override fun apply(poem: Poem): PoemDb {
        return poem.toPoemDb()
    }
}
