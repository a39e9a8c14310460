/*
 * Application base that owns the Dagger component; subclasses supply the locale and build
 * configuration.
 */
package app.poems.shared.common.base

import android.app.Application

import app.di.AppModule
import app.di.DaggerAppComponent
import app.di.ServicesModule
import app.di.database.DatabaseModule

import de.bz.android.freundschaftsspruecheall.domain.model.AppBuildConfig
import de.bz.android.freundschaftsspruecheall.domain.model.LocaleConfig

import timber.log.Timber

/**
 * Creates the application-wide component once; screens and workers build their components from it.
 */
abstract class BaseApplication : Application() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: DaggerAppComponent

    abstract fun getLocaleConfig(): LocaleConfig

    abstract fun getBuildConfig(): AppBuildConfig

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        appComponent = DaggerAppComponent(AppModule(this), ServicesModule(), DatabaseModule(), null)
        // The application's own members are injected only after the component exists.
        appComponent.injectMembers(this)
    }
}
