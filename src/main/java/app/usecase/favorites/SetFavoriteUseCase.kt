package app.usecase.favorites

import app.core.repository.PoemListRepository
import app.usecase.UseCase
import app.usecase.gamification.GetReadsCountUseCase
import io.reactivex.Scheduler
import io.reactivex.Single

internal class SetFavoriteUseCase(
    private val dbFavoritesRepository: PoemListRepository,
    private val firebaseFavoritesRepository: PoemListRepository,
    private val increaseFavoritesCount: GetReadsCountUseCase,
    executionScheduler: Scheduler,
    postExecutionScheduler: Scheduler
) : UseCase<Any, SetFavoriteUseCase.SetFavoriteParams>(executionScheduler, postExecutionScheduler) {

    override fun build(params: SetFavoriteParams): Single<Any> {
        // A failed remote write is not passed to onError; the chain resumes with the same count
        // step as on success.
        return firebaseFavoritesRepository.setFavorite(params.poemId, params.status)
            .map<Any> { _ -> increaseFavoritesCount.build(params) }
            .onErrorResumeNext { _ -> increaseFavoritesCount.build(params) }
    }

    /**
     * The same params are passed on to the count use case.
     */
    data class SetFavoriteParams(val poemId: Long, val status: Boolean)
}
