package de.bz.android.freundschaftsspruecheall

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.android.billingclient.api.BillingStandIn
import com.google.firebase.auth.FirebaseAuth
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * What every test needs before the app runs: a fresh copy of the sample cloud, the billing
 * catalogue, WorkManager on a synchronous executor, nobody signed in and no recorded purchase.
 */
object TestSupport {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The cloud file the replacement reads and writes in this test. */
    lateinit var cloud: File

    fun setUp(cloudJson: String = File("stubs/cloud.json").readText()) {
        cloud = File.createTempFile("cloud", ".json").apply { writeText(cloudJson); deleteOnExit() }
        System.setProperty("firebase.database.file", cloud.absolutePath)
        System.setProperty("billing.catalog.file", "stubs/com/android/billingclient/billing-catalog.json")
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        FirebaseAuth.getInstance().signOut()
        BillingStandIn.reset()
    }

    /** No connection, as ConnectivityChecker sees it. */
    fun setOffline() {
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
    }

    /** Drains the main looper until [value] gives something; io work runs meanwhile. */
    fun <T> waitFor(seconds: Int = 20, value: () -> T?): T {
        repeat(seconds * 50) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("nothing after $seconds s")
    }
}
