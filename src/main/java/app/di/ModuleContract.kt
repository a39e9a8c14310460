package app.di

import app.poems.shared.common.base.BaseApplication

/**
 * The application-wide component: it injects the application and builds the per-screen and
 * per-worker components.
 */
interface ModuleContract {
    fun injectMembers(app: BaseApplication)

    fun newAppComponentBuilder(): Markers.Marker

    fun newScreenComponentBuilder(): ActivityHost.HostListener
}
