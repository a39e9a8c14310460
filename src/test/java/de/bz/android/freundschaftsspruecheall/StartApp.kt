/*
 * Runnable entry point rather than a check: it asserts nothing and prints the splash target, the
 * shown poem and the level progress.
 */
package de.bz.android.freundschaftsspruecheall

import android.widget.ProgressBar
import android.widget.TextView
import androidx.startup.InitializationProvider
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The start (see README): Robolectric is the app's host. It starts the app from its launcher
 * intent with the cloud-database replacement reading a copy of stubs/cloud.json, follows the
 * splash screen to the home screen and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        // Writes go to this copy under target, so the stub file stays untouched and every run
        // starts from it again.
        val cloud = File("target/start-cloud.json")
        // A cloud.json system property picks another source file; stubs/cloud.json is the default.
        File(System.getProperty("cloud.json", "stubs/cloud.json")).copyTo(cloud, overwrite = true)
        System.setProperty("firebase.database.file", cloud.absolutePath)
        System.setProperty("billing.catalog.file", "stubs/com/android/billingclient/billing-catalog.json")
        val app = RuntimeEnvironment.getApplication()
        // Android creates the manifest's providers at start; Robolectric leaves that to its user.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // TestSupport.setUp is not used here, so the properties above are set by hand.
        val (_, next) = TestSupport.launch()
        println("splash opened: ${next.component?.className}")
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().resume().get()
        val poem = home.findViewById<TextView>(R.id.activityHomeTvPoemContent)
        // Waits up to 30 seconds, longer than the default 20, for the first poem text.
        TestSupport.waitFor(30) { poem.text.takeIf { it.isNotEmpty() } }
        val poemId = home.findViewById<TextView>(R.id.activityHomeTvPoemId).text
        val progress = home.findViewById<ProgressBar>(R.id.activityHomePbGameProgress)
        println("home shows poem $poemId: ${poem.text}")
        println("level progress: ${progress.progress} of ${progress.max}")
    }
}
