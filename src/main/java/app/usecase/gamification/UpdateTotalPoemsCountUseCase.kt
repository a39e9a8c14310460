package app.usecase.gamification

import app.core.repository.FavoritesRepository
import app.core.repository.PoemsRepository
import app.usecase.UseCase
import de.bz.android.freundschaftsspruecheall.domain.model.GameStatus
import io.reactivex.Scheduler
import io.reactivex.Single

open class UpdateTotalPoemsCountUseCase(
		private val gamificationRepository: FavoritesRepository,
		val dbPoemsRepository: PoemsRepository,
		executionScheduler: Scheduler,
		postExecutionScheduler: Scheduler
) : UseCase<GameStatus, Unit>(executionScheduler, postExecutionScheduler) {

	/**
	 * Loads the game status, then overwrites its totalPoemsCount with the poem repository's count.
	 * The emitted status is the loaded instance, mutated in place.
	 */
	override fun buildUseCaseSingle(params: Unit): Single<GameStatus> =
			gamificationRepository
					.getGameStatus()
					.flatMap(SaveGameStatusMapper(this))
}
