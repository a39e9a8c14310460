package app.data.metadata

import androidx.room.Dao
import de.bz.android.freundschaftsspruecheall.data.db.entity.ImprintDb
import io.reactivex.Single

/**
 * Queries of the Imprint table; DatabaseModule obtains this DAO from PoemsDatabase.imprintDao().
 */
@Dao
interface ImprintDao {
    fun insert(imprintDb: ImprintDb): Single<Long>

    fun delete(imprintDb: ImprintDb): Single<Int>

    fun getByLocale(locale: String): Single<ImprintDb>

    fun count(): Long
}
