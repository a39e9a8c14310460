/*
 * Converts a database poem row into the domain Poem by delegating to toPoem, one row per apply
 * call.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.functions.Function

object PoemDbToPoemMapper : Function<PoemDb, Poem> {
    override fun apply(db: PoemDb): Poem {
        return db.toPoem()
    }
}
