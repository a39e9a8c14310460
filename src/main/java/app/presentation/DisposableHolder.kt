package app.presentation

import io.reactivex.disposables.CompositeDisposable

/**
 * Subscriptions of the holder are collected here so they can be disposed together.
 */
interface DisposableHolder {

    var disposable: CompositeDisposable

}
