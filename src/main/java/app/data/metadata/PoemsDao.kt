/*
 * Declares poem table operations that return RxJava Single, except count, which returns a plain
 * Long; most reads and the favorite update take a locale.
 */
package app.data.metadata

import androidx.room.Dao
import de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb
import io.reactivex.Single

/**
 * Queries of the Poem table; PoemDaoImpl implements them.
 */
@Dao
interface PoemsDao {
    fun insertAll(poemDbs: List<PoemDb>): Single<List<Long>>

    fun insert(poemDb: PoemDb): Single<Long>

    fun deleteAll(poemDbs: List<PoemDb>): Single<Int>

    fun getAllByLocale(locale: String): Single<List<PoemDb>>

    fun getPoem(poemId: Long, locale: String): Single<PoemDb>

    fun getNextPoem(poemId: Long, locale: String): Single<PoemDb>

    fun getPreviousPoem(poemId: Long, locale: String): Single<PoemDb>

    fun countByLocale(locale: String): Single<Long>

    /**
     * Blocks the calling thread, unlike the Single-returning members.
     */
    fun count(): Long

    fun getFavorites(locale: String): Single<List<PoemDb>>

    /**
     * Its Int is dropped to Unit by PoemFavoriteRepository.setFavorite.
     */
    fun updateFavorite(poemId: Long, isFavorite: Boolean, locale: String): Single<Int>
}
