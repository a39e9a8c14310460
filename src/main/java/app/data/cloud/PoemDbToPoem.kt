/*
 * Converts a database poem entity to the domain Poem through toPoem. getPoems applies it to each
 * entry.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.functions.Function

internal object PoemDbToPoem : Function<PoemDb, Poem> {
    override fun apply(poemDb: PoemDb): Poem {
        return poemDb.toPoem()
    }
}
