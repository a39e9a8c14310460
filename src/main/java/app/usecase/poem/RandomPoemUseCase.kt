package app.usecase.poem

import app.core.repository.PoemsRepository
import app.usecase.UseCase
import app.usecase.gamification.IncreaseReadsCountUseCase
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import m.b.Scheduler
import m.b.Single

class RandomPoemUseCase(
    private val poemsRepository: PoemsRepository,
    private val increaseReadsCount: IncreaseReadsCountUseCase,
    executionScheduler: Scheduler,
    postExecutionScheduler: Scheduler
) : UseCase<Unit, Poem>(
    executionScheduler,
    postExecutionScheduler
) {
    override fun buildUseCaseObservable(params: Unit): Single<Poem> {
        // The poem is emitted only after the reads-count update succeeds. That result is discarded
        // and the same poem is passed on; if either step errors, the Single errors.
        return this.poemsRepository.getRandomPoem().flatMap { poem ->
            this.increaseReadsCount.buildUseCaseObservable(poem).map { poem }
        }

    }
}
