/*
 * Increments the reads count and reloads the game status. It then raises the level when the new
 * count is a positive multiple of goalReads, and emits Unit either way.
 */
package app.usecase.gamification

import app.core.repository.FavoritesRepository
import app.usecase.UseCase
import io.reactivex.Scheduler
import io.reactivex.Single

open class IncreaseReadsCountUseCase(
		private val gamificationRepository: FavoritesRepository,
		executionScheduler: Scheduler,
		postExecutionScheduler: Scheduler) : UseCase<Unit, Unit>(executionScheduler, postExecutionScheduler) {

	/**
	 * Example: with goalReads 10, a count of 20 levels up and 25 does not. A goalReads of 0 makes
	 * % throw inside flatMap, and the result then fails.
	 */
	override fun buildUseCaseSingle(params: Unit): Single<Unit> =
			gamificationRepository
			.incrementReads()
			.flatMap { gamificationRepository.getGameStatus() }
			.flatMap {
				// level up each time the reads count reaches a multiple of the goal
				if (it.readsCount > 0 &&
						it.readsCount % it.goalReads == 0) {
					gamificationRepository.incrementLevel()
				} else {
					Single.just(Unit)
				}
			}
}
