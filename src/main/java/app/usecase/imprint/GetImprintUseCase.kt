/*
 * Exposes the imprint repository's getImprint as a use case that takes no input. It emits the
 * Imprint, and errors pass through unchanged.
 */
package app.usecase.imprint

import app.core.repository.ImprintRepository
import de.bz.android.freundschaftsspruecheall.domain.model.Imprint
import app.usecase.UseCase
import io.reactivex.Scheduler
import io.reactivex.Single

open class GetImprintUseCase(
        val imprintRepository: ImprintRepository,
        executionScheduler: Scheduler,
        postExecutionScheduler: Scheduler) : UseCase<Imprint, Unit>(executionScheduler, postExecutionScheduler) {

    override fun buildUseCaseSingle(params: Unit): Single<Imprint> =
            imprintRepository.getImprint()
}
