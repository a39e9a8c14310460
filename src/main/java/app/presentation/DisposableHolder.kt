package app.presentation

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Subscriptions of the holder are collected here so they can be disposed together.
 */
interface DisposableHolder {

    var disposable: CompositeDisposable

}

fun DisposableHolder.addDisposable(job: () -> Disposable) {
    disposable.add(job())
}

/**
 * Clears rather than disposes, so the holder can take new subscriptions afterwards.
 */
fun DisposableHolder.disposeAll() {
    disposable.clear()
}
