/*
 * Activity base that wraps its base context with the app's locale configuration, inflates the
 * subclass layout and injects an activity component built from the application's component.
 */
package app.ui

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.di.ActivityModule
import app.di.Markers
import app.poems.shared.common.base.BaseApplication
import app.presentation.DisposableHolder
import app.presentation.disposeAll
import app.util.LocaleContextWrapper

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

/**
 * Base of every screen: shows the screen's layout, hands it its component and shows its texts in
 * the chosen language.
 */
abstract class BillingActivity : AppCompatActivity(), DisposableHolder {

    override var disposable: CompositeDisposable = CompositeDisposable()

    abstract val layoutId: Int

    abstract fun inject(injector: Markers)

    override fun attachBaseContext(newBase: Context) {
        // attachBaseContext runs before onCreate, so every resource read, including the layout,
        // sees the wrapped locale. The application must be a BaseApplication or the cast fails.
        val localeConfig = (newBase.applicationContext as BaseApplication).getLocaleConfig()
        super.attachBaseContext(LocaleContextWrapper.applyLocaleConfig(newBase, localeConfig))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        // A new component is built on every creation, so each activity instance gets its own
        // ActivityModule.
        inject(
            (application as BaseApplication).appComponent.newAppComponentBuilder()
                .activityModule(ActivityModule(this))
                .build()
        )
    }

    /**
     * By default errors are only logged; PoemObserver routes load errors here.
     */
    open fun handleError(throwable: Throwable?) {
        Timber.e(throwable)
    }

    override fun onDestroy() {
        disposeAll()
        super.onDestroy()
    }
}
