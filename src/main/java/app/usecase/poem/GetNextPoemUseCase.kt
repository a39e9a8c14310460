/*
 * Loads the poem after the given id, falling back to the last poem when none follows or loading
 * fails. It then increments the reads count and emits the poem.
 */
package app.usecase.poem

import app.core.repository.PoemsRepository
import app.usecase.UseCase
import app.usecase.gamification.IncreaseReadsCountUseCase
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Scheduler
import io.reactivex.Single

open class GetNextPoemUseCase(
		val poemsRepository: PoemsRepository,
		val increaseReadsCount: IncreaseReadsCountUseCase,
		executionScheduler: Scheduler,
		postExecutionScheduler: Scheduler) : UseCase<Poem, Long?>(executionScheduler, postExecutionScheduler) {

	override fun buildUseCaseSingle(currentPoemId: Long?): Single<Poem> =
			if (currentPoemId != null) {
				// The error handler sits after the cache mapper, so a failed getLastPoem fallback
				// is retried once. It sits before the reads step, so a reads failure is not
				// replaced.
				poemsRepository.getNextPoem(currentPoemId)
						.flatMap(NextPoemCacheMapper(this, currentPoemId))
						.onErrorResumeNext(NextPoemFailureHandler(this, currentPoemId))
						.flatMap(IncreaseReadsAndReturnMapper(this, currentPoemId))
			} else {
				// A null id fails at once without touching the repository.
				Single.error(IllegalArgumentException("Current poem not loaded"))
			}
}
