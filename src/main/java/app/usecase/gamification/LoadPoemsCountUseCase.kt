/*
 * Wraps the repository's incrementShares call as a use case that takes no input and emits Unit,
 * with repository errors passed through.
 */
package app.usecase.gamification

import app.core.repository.FavoritesRepository
import app.usecase.UseCase
import io.reactivex.Scheduler
import io.reactivex.Single

open class LoadPoemsCountUseCase(
		val gamificationRepository: FavoritesRepository,
		executionScheduler: Scheduler,
		postExecutionScheduler: Scheduler) : UseCase<Unit, Unit>(executionScheduler, postExecutionScheduler) {

	/**
	 * Calls incrementShares.
	 */
	override fun buildUseCaseSingle(params: Unit): Single<Unit> =
		gamificationRepository
				.incrementShares()
}
