package app.core.repository

import de.bz.android.freundschaftsspruecheall.domain.model.GameStatus
import io.reactivex.Single

/**
 * Repository interface specifying favorite business logic for interacting with
 * data resources
 */
interface FavoritesRepository {
    fun getGameStatus(): Single<GameStatus>

    fun incrementFavorites(): Single<Unit>

    fun incrementLevel(): Single<Unit>

    fun incrementReads(): Single<Unit>

    fun incrementShares(): Single<Unit>

    fun toggleShouldShowAd(): Single<Unit>
}
