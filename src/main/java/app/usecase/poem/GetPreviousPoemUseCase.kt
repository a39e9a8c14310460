package app.usecase.poem

import app.core.repository.PoemsRepository
import app.usecase.UseCase
import app.usecase.gamification.IncreaseReadsCountUseCase
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Scheduler
import io.reactivex.Single

open class GetPreviousPoemUseCase(
		val poemsRepository: PoemsRepository,
		val increaseReadsCount: IncreaseReadsCountUseCase,
		executorScheduler: Scheduler,
		postExecutionScheduler: Scheduler) : UseCase<Poem, Long?>(executorScheduler, postExecutionScheduler) {

	/**
	 * A null id fails at once without touching the repository. The source is getPreviousPoem.
	 * Load failures and empty results become a random poem, but a failing reads update still fails
	 * the result. Reads are counted once per returned poem.
	 */
	override fun buildUseCaseSingle(currentPoemId: Long?): Single<Poem> =
			if (currentPoemId != null) {
				poemsRepository.getPreviousPoem(currentPoemId)
						.flatMap(PreviousPoemCacheMapper(this, currentPoemId))
						.onErrorResumeNext(PreviousPoemFailureHandler(this, currentPoemId))
						.flatMap(IncreaseReadsForPreviousMapper(this, currentPoemId))
			} else {
				Single.error(IllegalArgumentException("Current poem not loaded"))
			}
}
