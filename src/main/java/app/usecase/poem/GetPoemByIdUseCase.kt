/*
 * Loads a poem by id and increments the reads count before emitting it when the params' flag is
 * set. ConditionalIncreaseReadsMapper makes that choice.
 */
package app.usecase.poem

import app.core.repository.PoemsRepository
import app.usecase.UseCase
import app.usecase.gamification.IncreaseReadsCountUseCase
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Scheduler
import io.reactivex.Single

open class GetPoemByIdUseCase(
		val poemsRepository: PoemsRepository,
		val increaseReadsCount: IncreaseReadsCountUseCase,
		executionScheduler: Scheduler,
		postExecutionScheduler: Scheduler
) : UseCase<Poem, LoadPoemByIdParams>(executionScheduler, postExecutionScheduler) {

	/**
	 * There is no fallback: a failed load or a failed reads update fails the result. Example:
	 * params (5, false) emit poem 5 and leave the reads untouched.
	 */
	override fun buildUseCaseSingle(byIdParams: LoadPoemByIdParams): Single<Poem> =
			poemsRepository.getPoemById(byIdParams.poemId)
					.flatMap(ConditionalIncreaseReadsMapper(this, byIdParams))
}
