/*
 * Takes a loaded GameStatus and queries the poem count from the owning use case's poem repository.
 * It emits that status with totalPoemsCount set.
 */
package app.usecase.gamification

import de.bz.android.freundschaftsspruecheall.domain.model.GameStatus
import io.reactivex.Single
import io.reactivex.functions.Function

class SaveGameStatusMapper(
		private val useCase: UpdateTotalPoemsCountUseCase
) : Function<GameStatus, Single<GameStatus>> {

	override fun apply(gameStatus: GameStatus): Single<GameStatus> =
			useCase.dbPoemsRepository
					.getPoemCount()
					.map(SetTotalPoemsCountMapper(gameStatus))
}
