/*
 * Reads, lazily creates and updates the stored game status through the DAO. getGameStatus counts
 * rows, inserts the default status when the count is 0, then reads the row and converts it to the
 * domain model. Each increment or toggle method hands a stateless mutator object to
 * updateGameStatus. That method reads through getGameStatus, mutates the status in place, converts
 * it back to a row, writes it with update and emits Unit. The gamification flag is checked when
 * updateGameStatus is called, not when the returned Single is subscribed.
 */
package app.data.cloud

import app.core.model.Maybe
import app.core.repository.FavoritesRepository
import app.data.metadata.GameStatusDao
import de.bz.android.freundschaftsspruecheall.data.db.entity.GameStatusDb
import de.bz.android.freundschaftsspruecheall.domain.model.GameStatus
import io.reactivex.Single
import io.reactivex.functions.Function

class GameStatusRepository(
    private val gameStatusDao: GameStatusDao,
    private val isGamificationDisabled: Maybe<Boolean>
) : FavoritesRepository {

    // Nothing is stored while gamification is disabled or its state is not known
    fun updateGameStatus(change: (GameStatus) -> Unit): Single<Unit> {
        return if (isGamificationDisabled.value != false) Single.just(Unit)
        else {
            getGameStatus()
                .map {
                    // change returns Unit, so the mutated status itself is passed on; on an empty
                    // table the first update therefore modifies the freshly inserted default.
                    change(it)
                    it
                }
                .map(ToGameStatusDb)
                .flatMap {
                    gameStatusDao.update(it)
                }
                .map(ToUnit)
        }
    }

    override fun incrementFavorites(): Single<Unit> {
        return updateGameStatus(IncrementFavorites)
    }

    object IncrementFavorites : (GameStatus) -> Unit {
        override fun invoke(status: GameStatus) {
            // Example: a favoritesCount of 4 becomes 5; the other counters and the level are
            // raised the same way by their own objects.
            status.favoritesCount = status.favoritesCount + 1
        }
    }

    override fun incrementLevel(): Single<Unit> {
        return updateGameStatus(IncrementLevel)
    }

    object IncrementLevel : (GameStatus) -> Unit {
        override fun invoke(status: GameStatus) {
            status.level = status.level + 1
        }
    }

    override fun incrementReads(): Single<Unit> {
        return updateGameStatus(IncrementReads)
    }

    object IncrementReads : (GameStatus) -> Unit {
        override fun invoke(status: GameStatus) {
            status.readsCount = status.readsCount + 1
        }
    }

    override fun incrementShares(): Single<Unit> {
        return updateGameStatus(IncrementShares)
    }

    object IncrementShares : (GameStatus) -> Unit {
        override fun invoke(status: GameStatus) {
            status.sharesCount = status.sharesCount + 1
        }
    }

    override fun toggleShouldShowAd(): Single<Unit> {
        return updateGameStatus(ToggleShouldShowAd)
    }

    object ToggleShouldShowAd : (GameStatus) -> Unit {
        override fun invoke(status: GameStatus) {
            // Two calls in a row restore the original value.
            status.shouldShowAd = !status.shouldShowAd
        }
    }

    override fun getGameStatus(): Single<GameStatus> {
        return gameStatusDao.count()
            .flatMap {
                // The default status is stored when none exists yet
                if (it == 0) gameStatusDao.insert(GameStatus.getDefault().toGameStatusDb())
                    .map(InsertResultToUnit)
                else Single.just(Unit)
            }
            .flatMap {
                // Runs only after the optional insert has completed, so a first call sees the
                // default status.
                gameStatusDao.getGameStatus()
            }
            .map(ToGameStatus)
    }

    object ToGameStatus : Function<GameStatusDb, GameStatus> {
        override fun apply(db: GameStatusDb): GameStatus {
            return GameStatus(
                db.id, db.favoritesCount, db.sharesCount,
                db.readsCount, db.level, db.shouldShowAd,
                db.goalReads
            )
        }
    }

    object ToGameStatusDb : Function<GameStatus, GameStatusDb> {
        override fun apply(status: GameStatus): GameStatusDb {
            return status.toGameStatusDb()
        }
    }

    /**
     * Discards the Int that the DAO's update emits, so callers only see completion.
     */
    object ToUnit : Function<Int, Unit> {
        override fun apply(count: Int) {
        }
    }
}

/**
 * The status as a row, in the GameStatusDb constructor order (the inverse of ToGameStatus);
 * totalPoemsCount is not stored.
 */
internal fun GameStatus.toGameStatusDb(): GameStatusDb =
    GameStatusDb(id, favoritesCount, sharesCount, readsCount, level, shouldShowAd, goalReads)
