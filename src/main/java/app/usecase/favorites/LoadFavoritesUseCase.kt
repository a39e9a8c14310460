/*
 * Returns, taking no parameters, the poem list from the PoemListRepository it is given, scheduled
 * by the base class so execute delivers it on the post-execution scheduler.
 */
package app.usecase.favorites

import app.core.repository.PoemListRepository
import app.usecase.UseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import de.bz.android.freundschaftsspruecheall.domain.model.Poem

class LoadFavoritesUseCase(
    private val favoritesRepository: PoemListRepository,
    executionScheduler: Scheduler,
    postExecutionScheduler: Scheduler
) : UseCase<List<Poem>, Unit>(executionScheduler, postExecutionScheduler) {

    override fun buildUseCaseSingle(params: Unit): Single<List<Poem>> {
        return favoritesRepository.getPoems()
    }
}
