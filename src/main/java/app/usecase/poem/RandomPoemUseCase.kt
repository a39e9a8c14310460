/*
 * Fetches a random poem and passes it through IncreasePreviousReadsMapper, which receives this use
 * case, so the emitted poem is whatever the mapper's Single yields.
 */
package app.usecase.poem

import app.core.repository.PoemsRepository
import app.usecase.UseCase
import app.usecase.gamification.IncreaseReadsCountUseCase
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Scheduler
import io.reactivex.Single

class RandomPoemUseCase(
    val poemsRepository: PoemsRepository,
    val increaseReadsCount: IncreaseReadsCountUseCase,
    executionScheduler: Scheduler,
    postExecutionScheduler: Scheduler
) : UseCase<Poem, Unit>(
    executionScheduler,
    postExecutionScheduler
) {
    override fun buildUseCaseSingle(params: Unit): Single<Poem> {
        // Errors from getRandomPoem skip the mapper and reach the subscriber.
        return this.poemsRepository.getRandomPoem().flatMap(IncreasePreviousReadsMapper(this))

    }
}
