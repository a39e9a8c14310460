package app.usecase.gamification

import app.core.repository.FavoritesRepository
import app.data.cloud.GameStatusRepository
import app.usecase.UseCase
import io.reactivex.Scheduler
import io.reactivex.Single

open class LoadPoemsCountUseCase(
		val gamificationRepository: FavoritesRepository,
		executionScheduler: Scheduler,
		postExecutionScheduler: Scheduler) : UseCase<Unit, Unit>(executionScheduler, postExecutionScheduler) {

	/**
	 * Calls incrementShares; the repository must be a GameStatusRepository, or building this
	 * Single throws ClassCastException.
	 */
	override fun buildUseCaseSingle(params: Unit): Single<Unit> =
		(gamificationRepository as GameStatusRepository)
				.incrementShares()
}
