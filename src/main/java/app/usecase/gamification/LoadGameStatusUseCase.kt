/*
 * Toggles the repository's show-ad flag on each run, then loads and emits the game status through
 * LoadGameStatusMapper.
 */
package app.usecase.gamification

import app.core.repository.FavoritesRepository
import app.usecase.UseCase
import de.bz.android.freundschaftsspruecheall.domain.model.GameStatus
import io.reactivex.Scheduler
import io.reactivex.Single

open class LoadGameStatusUseCase(
		val gamificationRepository: FavoritesRepository,
		executionScheduler: Scheduler,
		postExecutionScheduler: Scheduler) : UseCase<GameStatus, Unit>(executionScheduler, postExecutionScheduler) {

	/**
	 * The status is read only after the toggle emits. A failing toggle skips the load and fails
	 * the result.
	 */
	override fun buildUseCaseSingle(params: Unit): Single<GameStatus> =
			gamificationRepository
			.toggleShouldShowAd()
			.flatMap(LoadGameStatusMapper(this))
}
