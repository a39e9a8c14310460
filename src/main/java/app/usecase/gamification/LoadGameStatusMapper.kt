/*
 * Ignores its Unit input and loads the game status through the repository exposed by the
 * LoadGameStatusUseCase it is given.
 */
package app.usecase.gamification

import de.bz.android.freundschaftsspruecheall.domain.model.GameStatus
import io.reactivex.Single
import io.reactivex.functions.Function

class LoadGameStatusMapper(
		private val useCase: LoadGameStatusUseCase
) : Function<Unit, Single<GameStatus>> {

	override fun apply(t: Unit): Single<GameStatus> =
			useCase.gamificationRepository.getGameStatus()
}
