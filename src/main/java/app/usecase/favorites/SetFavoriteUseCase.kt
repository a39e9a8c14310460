package app.usecase.favorites

import app.core.repository.PoemListRepository
import app.usecase.UseCase
import app.usecase.gamification.GetReadsCountUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import unnamed.ConditionalSingleMapper

class SetFavoriteUseCase(
    val dbFavoritesRepository: PoemListRepository,
    private val firebaseFavoritesRepository: PoemListRepository,
    val increaseFavoritesCount: GetReadsCountUseCase,
    executionScheduler: Scheduler,
    postExecutionScheduler: Scheduler
) : UseCase<Unit, SetFavoriteUseCase.SetFavoriteParams>(executionScheduler, postExecutionScheduler) {

    override fun buildUseCaseSingle(params: SetFavoriteParams): Single<Unit> {
        // A failed remote write is not passed to onError; the chain resumes with the same local
        // and count steps as on success. Only a set favorite raises the count.
        return firebaseFavoritesRepository.setFavorite(params.poemId, params.status)
            .onErrorReturnItem(Unit)
            .flatMap(ConditionalSingleMapper<Unit, Single<Unit>>(0, this, params))
            .flatMap(ConditionalSingleMapper<Unit, Single<Unit>>(1, this, params))
    }

    /**
     * The same params are passed on to the local and count steps.
     */
    data class SetFavoriteParams(val poemId: Long, val status: Boolean)
}
