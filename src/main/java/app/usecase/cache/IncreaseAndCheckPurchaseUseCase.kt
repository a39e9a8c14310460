/*
 * Increments the stored start count and then emits whether a rating prompt should be shown, both
 * through one injected repository.
 */
package app.usecase.cache

import app.core.repository.ShareRepository
import app.data.cloud.StartCountRepository
import app.usecase.UseCase
import io.reactivex.Scheduler
import io.reactivex.Single

class IncreaseAndCheckPurchaseUseCase(
		val cacheRepository: ShareRepository,
		executionScheduler: Scheduler,
		postExecutionScheduler: Scheduler
) : UseCase<Boolean, Unit>(executionScheduler, postExecutionScheduler) {

	/**
	 * The repository must also implement StartCountRepository because it is cast. andThen
	 * subscribes to shouldPromptRating only after the increment completes.
	 */
	override fun buildUseCaseSingle(params: Unit): Single<Boolean> =
			(cacheRepository as StartCountRepository)
					.incrementStartCount()
					.andThen(cacheRepository.shouldPromptRating())
}
