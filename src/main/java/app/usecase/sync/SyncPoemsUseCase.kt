/*
 * Runs the repository sync and drops the returned poem list, so callers only learn whether the
 * sync succeeded.
 */
package app.usecase.sync

import app.core.repository.SyncRepository
import app.usecase.UseCase
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Use-case that syncs the poems.
 */
class SyncPoemsUseCase(
    executionScheduler: Scheduler,
    postExecutionScheduler: Scheduler,
    private val syncRepository: SyncRepository
) : UseCase<Unit, Unit>(executionScheduler, postExecutionScheduler) {
    override fun buildUseCaseSingle(params: Unit): Single<Unit> {
        // map does not catch errors, so a failed sync reaches the subscriber unchanged.
        return syncRepository.sync().map(ToUnitMapper)
    }

}
