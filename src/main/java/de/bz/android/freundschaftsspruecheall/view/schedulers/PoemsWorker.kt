package de.bz.android.freundschaftsspruecheall.view.schedulers

import android.content.Context

import androidx.work.RxWorker
import androidx.work.WorkerParameters

import app.di.ActivityHost
import app.di.database.FirebaseModule
import app.di.database.RepositoryModule
import app.di2.UseCaseFactory

import app.poems.shared.common.base.BaseApplication

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

abstract class PoemsWorker(context: Context, parameters: WorkerParameters) : RxWorker(context, parameters) {
    /**
     * Runs before subclass initializers, so inject must only assign fields that have no
     * initializer. Fails with ClassCastException if the application is not BaseApplication.
     */
    init {
        // Create the graph in the ScreenComponent
        val appComponent = (context.applicationContext as BaseApplication).appComponent
        val screenComponent = appComponent.newScreenComponentBuilder()
            .firebaseModule(FirebaseModule())
            .repositoryModule(RepositoryModule())
            .useCaseFactory(UseCaseFactory())
            .build()
        inject(screenComponent)
    }

    abstract fun inject(injector: ActivityHost)

    /**
     * The Single from createWork is subscribed on the io scheduler.
     */
    override fun getBackgroundScheduler(): Scheduler = Schedulers.io()
}
