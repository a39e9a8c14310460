/*
 * Base for use cases: a subclass supplies a Single, and execute subscribes it on the execution
 * scheduler, delivers onSuccess or onError on the post-execution scheduler, and keeps the
 * subscription in its own CompositeDisposable.
 */
package app.usecase

import app.presentation.DisposableHolder
import app.presentation.addDisposable
import app.presentation.disposeAll
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

abstract class UseCase<RESULT, PARAMS>(
    private val executionScheduler: Scheduler,
    private val postExecutionScheduler: Scheduler
) : DisposableHolder {

    override var disposable: CompositeDisposable = CompositeDisposable()

    abstract fun buildUseCaseSingle(params: PARAMS): Single<RESULT>

    /**
     * Each call adds one subscription; they pile up until dispose.
     */
    fun execute(params: PARAMS, onSuccess: (RESULT) -> Unit, onError: (Throwable) -> Unit) {
        addDisposable {
            buildUseCaseSingle(params)
                .subscribeOn(executionScheduler)
                .observeOn(postExecutionScheduler)
                .subscribe(onSuccess, onError)
        }
    }

    open fun dispose() {
        disposeAll()
    }

}
