package app.usecase.sync

import app.core.repository.SyncRepository
import app.data.cloud.ConnectivityChecker
import app.data.cloud.PurchaseRepositoryImpl
import app.data.cloud.SyncPoemsMapper
import app.data.cloud.ZipPoemsMapper
import app.usecase.UseCase
import m.b.Scheduler
import m.b.Single

/**
 * Use-case that syncs the poems.
 */
class SyncPoemsUseCase(
    executionScheduler: Scheduler,
    postExecutionScheduler: Scheduler,
    private val syncRepository: SyncRepository
) : UseCase<Unit, Unit>(executionScheduler, postExecutionScheduler) {
    override fun buildUseCaseObservable(params: Unit): Single<Unit> {
        // Requires syncRepository to be a PurchaseRepositoryImpl whose deviceRepository is a
        // ConnectivityChecker, or these casts throw ClassCastException.
        val repo = syncRepository as PurchaseRepositoryImpl
        val zip = (repo.deviceRepository as ConnectivityChecker).isConnected().
            flatMap(ZipPoemsMapper(repo))
            .flatMap(SyncPoemsMapper(repo))
        // The synced poem list is dropped, so callers only see success or error.
        return zip.map(ToUnitMapper)
    }

}
