/*
 * Runs the app's WorkManager jobs under Robolectric, using schedulers built from the application
 * component, and checks their end states. A sync stores the cloud poems, fails offline and stays
 * single when scheduled twice. The come-back job posts a notification that opens the splash
 * screen.
 */
package de.bz.android.freundschaftsspruecheall.view.schedulers

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.poems.shared.common.base.BaseApplication
import de.bz.android.freundschaftsspruecheall.TestSupport
import de.bz.android.freundschaftsspruecheall.TestSupport.database
import de.bz.android.freundschaftsspruecheall.TestSupport.io
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import de.bz.android.freundschaftsspruecheall.view.ui.splash.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorkersTest {

    @Before
    fun setUp() = TestSupport.setUp()

    private val appComponent get() = (TestSupport.app as BaseApplication).appComponent
    private val workManager get() = WorkManager.getInstance(TestSupport.app)

    /**
     * Each call builds a new scheduler from the app module, on the WorkManager the component
     * provides.
     */
    private fun syncScheduler() = appComponent.appModule.createSyncScheduler(appComponent.provideWorkManager())

    /**
     * get() blocks on the future; the list includes finished works under the name.
     */
    private fun uniqueWork(name: String) = workManager.getWorkInfosForUniqueWork(name).get()

    /** The state the unique work ends in, draining the main looper while it runs. */
    private fun finalState(name: String) = TestSupport.waitFor { uniqueWork(name).single().state.takeIf { it.isFinished } }

    @Test
    fun syncWorkerStoresTheCloudPoems() {
        syncScheduler().scheduleSync()
        assertEquals(WorkInfo.State.SUCCEEDED, finalState("sync_scheduler"))
        // Reads the stored English poems through io and keys them by poemId; id 1 must hold the
        // first sample poem.
        val poems = io(database.poemDao().getAllByLocale("en")).associate { it.poemId to it.content }
        assertEquals("A friend is someone you can think aloud with.", poems[1])
    }

    @Test
    fun syncWorkerFailsOffline() {
        // With no active network before scheduling, the sync worker sees no connection and the
        // work must end FAILED.
        TestSupport.setOffline()
        syncScheduler().scheduleSync()
        assertEquals(WorkInfo.State.FAILED, finalState("sync_scheduler"))
    }

    @Test
    fun comeBackWorkerPostsTheNotificationThatOpensTheSplashScreen() {
        // The poem to announce is passed in directly; its content must come back as the
        // notification's big text.
        appComponent.appModule.createComeBackScheduler(appComponent.provideWorkManager(), appComponent.appBuildConfigProvider.get())
            .scheduleComeBackNotification(Poem(poemId = 3, content = "Come back poem", isFavorite = false, currentLocale = "en"))
        val work = uniqueWork("poems_come_back").single()
        // The test driver marks the work's initial delay as elapsed so it runs at once.
        WorkManagerTestInitHelper.getTestDriver(TestSupport.app)!!.setInitialDelayMet(work.id)
        assertEquals(WorkInfo.State.SUCCEEDED, finalState("poems_come_back"))

        val manager = TestSupport.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also checks that exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("poems_default", notification.channelId)
        assertEquals("Come back poem", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun schedulingTwiceKeepsOneQueuedSync() {
        val scheduler = syncScheduler()
        scheduler.scheduleSync()
        val first = uniqueWork("sync_scheduler").single().id
        scheduler.scheduleSync()
        // After the second call exactly one unfinished work exists under the name, and it must be
        // a new one, not the first.
        val second = uniqueWork("sync_scheduler").filter { !it.state.isFinished }.single().id
        assertNotEquals(first, second)
        // That newer work must then run to success.
        assertEquals(WorkInfo.State.SUCCEEDED, TestSupport.waitFor { workManager.getWorkInfoById(second).get()?.state?.takeIf { it.isFinished } })
    }
}
