package app.usecase.favorites

import app.core.repository.PoemListRepository
import app.usecase.UseCase
import io.reactivex.Scheduler
import io.reactivex.Single

internal class LoadFavoritesUseCase(
    private val favoritesRepository: PoemListRepository,
    executionScheduler: Scheduler,
    postExecutionScheduler: Scheduler
) : UseCase<Any, Unit>(executionScheduler, postExecutionScheduler) {

    /**
     * Ignores params and returns the repository's Single unchanged, so its errors reach onError.
     */
    override fun build(params: Unit): Single<Any> {
        return favoritesRepository.getPoems()
    }
}
