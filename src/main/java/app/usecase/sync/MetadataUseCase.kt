/*
 * Writes -1 as the last sync time through the metadata repository and emits Unit once that write
 * finishes; the schedulers are only handed on to UseCase.
 */
package app.usecase.sync

import app.core.repository.MetadataRepository
import app.usecase.UseCase
import io.reactivex.Scheduler
import io.reactivex.Single

class MetadataUseCase(
    private val metadataRepository: MetadataRepository,
    executionScheduler: Scheduler,
    postExecutionScheduler: Scheduler
) : UseCase<Unit, Unit>(executionScheduler, postExecutionScheduler) {
    override fun buildUseCaseSingle(params: Unit): Single<Unit> {
        return this.metadataRepository.setLastSyncTime(-1L)
    }
}
