package app.data.metadata

import androidx.room.Dao
import de.bz.android.freundschaftsspruecheall.data.db.entity.GameStatusDb
import io.reactivex.Single

/**
 * Queries of the GameStatus table; DatabaseModule obtains this DAO from
 * PoemsDatabase.gameStatusDao().
 */
@Dao
interface GameStatusDao {
    fun insert(statusDb: GameStatusDb): Single<Long>

    fun update(statusDb: GameStatusDb): Single<Int>

    fun getGameStatus(): Single<GameStatusDb>

    fun count(): Single<Int>
}
