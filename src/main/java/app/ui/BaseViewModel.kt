/*
 * Base view model that keeps one shared CompositeDisposable through DisposableHolder.
 */
package app.ui

import androidx.lifecycle.ViewModel

import app.presentation.DisposableHolder
import app.presentation.disposeAll

import io.reactivex.disposables.CompositeDisposable

/**
 * View model whose subscriptions are disposed together when it is cleared.
 */
abstract class BaseViewModel : ViewModel(), DisposableHolder {

    override var disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Subclasses that override onCleared must call super, as HomeViewModel does, or the composite
     * is never disposed.
     */
    override fun onCleared() {
        disposeAll()
    }
}
