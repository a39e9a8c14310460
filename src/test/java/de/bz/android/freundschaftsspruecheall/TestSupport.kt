/*
 * Shared setup and waiting helpers for the Robolectric tests. setUp points the app at a fresh
 * cloud file and billing catalogue through system properties, and resets WorkManager, sign-in and
 * billing. The other helpers poll by draining the main looper repeatedly, because the app's
 * callbacks arrive there.
 */
package de.bz.android.freundschaftsspruecheall

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.work.Configuration
import app.poems.shared.common.base.BaseApplication
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.android.billingclient.api.BillingStandIn
import com.google.firebase.auth.FirebaseAuth
import de.bz.android.freundschaftsspruecheall.data.db.PoemsDatabase
import de.bz.android.freundschaftsspruecheall.view.ui.splash.SplashScreenActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * What every test needs before the app runs: a fresh copy of the sample cloud, the billing
 * catalogue, WorkManager on a synchronous executor, nobody signed in and no recorded purchase.
 */
object TestSupport {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The cloud file the replacement reads and writes in this test. */
    lateinit var cloud: File

    fun setUp(cloudJson: String = File("stubs/cloud.json").readText()) {
        // A new temporary file for each test, deleted when the JVM exits, so writes never carry
        // over to another test.
        cloud = File.createTempFile("cloud", ".json").apply { writeText(cloudJson); deleteOnExit() }
        System.setProperty("firebase.database.file", cloud.absolutePath)
        System.setProperty("billing.catalog.file", "stubs/com/android/billingclient/billing-catalog.json")
        // A synchronous executor makes enqueued work run on the enqueuing thread instead of a
        // background pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        FirebaseAuth.getInstance().signOut()
        BillingStandIn.reset()
    }

    val database: PoemsDatabase get() = (app as BaseApplication).appComponent.poemsDatabaseProvider.get()

    /** Runs [single] on the io scheduler, as the app does, draining the main looper meanwhile. */
    fun <T> io(single: Single<T>): T {
        // One slot holds either the value or the error; it is written from an io thread and read
        // on the test thread.
        val result = AtomicReference<Any>()
        single.subscribeOn(Schedulers.io()).subscribe({ result.set(it) }, { result.set(it) })
        val value = waitFor { result.get() }
        // An error is rethrown on the test thread, so the test fails with it.
        if (value is Throwable) throw value
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /** Starts the app from its launcher intent; gives the intent the splash screen goes on with. */
    fun launch(): Pair<SplashScreenActivity, Intent> {
        // !! fails the test at once if the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
        // nextStartedActivity removes the intent from Robolectric's queue, so each started intent
        // is returned only once.
        return splash to waitFor { shadowOf(app).nextStartedActivity }
    }

    /** No connection, as ConnectivityChecker sees it. */
    fun setOffline() {
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
    }

    /** Drains the main looper until [value] gives something; io work runs meanwhile. */
    fun <T> waitFor(seconds: Int = 20, value: () -> T?): T {
        // seconds times 50 tries of at least 20 ms each, so 20 s gives 1000 tries. Looper work
        // adds to that, so the real wait can be longer.
        repeat(seconds * 50) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("nothing after $seconds s")
    }
}
