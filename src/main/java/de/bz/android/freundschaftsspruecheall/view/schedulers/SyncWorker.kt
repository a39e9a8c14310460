/*
 * Runs the poem sync use case as an RxWorker job on the IO scheduler from PoemsWorker. Each
 * outcome is logged through Timber, and a finished sync is mapped to a success result.
 */
package de.bz.android.freundschaftsspruecheall.view.schedulers

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import app.di.ActivityHost
import app.usecase.sync.SyncPoemsUseCase

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import timber.log.Timber

class SyncWorker(context: Context, parameters: WorkerParameters) : PoemsWorker(context, parameters) {
    override fun inject(injector: ActivityHost) {
        syncContent = injector.provideSyncUseCase()
    }

    override fun createWork(): Single<ListenableWorker.Result> = syncContent.buildUseCaseSingle(Unit)
        .doOnSuccess(Success)
        .doOnError(Failure)
        .map(ToResult)

    /**
     * Assigned by inject during the base class init, so it must have no initializer, which would
     * run later and overwrite it.
     */
    lateinit var syncContent: SyncPoemsUseCase

    object ToResult: Function<Unit, ListenableWorker.Result> {
        override fun apply(t: Unit): ListenableWorker.Result = ListenableWorker.Result.success()
    }

    object Success: Consumer<Unit> {
        override fun accept(t: Unit) {
            Timber.d("Sync worker completed successfully")
        }
    }

    object Failure: Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t, "Sync worker error")
        }
    }
}
