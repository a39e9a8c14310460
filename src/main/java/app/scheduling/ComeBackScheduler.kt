/*
 * Schedules a single delayed notification that shows the given poem, using the build config's
 * notification icon and title. The request is enqueued under one unique name, so each call
 * supersedes any request still pending and restarts the seven-day delay.
 */
package app.scheduling

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import de.bz.android.freundschaftsspruecheall.domain.model.AppBuildConfig
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import de.bz.android.freundschaftsspruecheall.view.schedulers.ComeBackNotificationWorker

import java.util.concurrent.TimeUnit

class ComeBackScheduler(val workManager: WorkManager, val appBuildConfig: AppBuildConfig) {
    fun scheduleComeBackNotification(randomPoem: Poem) {
        // The worker receives the notification content only through these three keys.
        val data = Data.Builder()
            .putInt("notification_icon", appBuildConfig.notificationConfig.notificationIcon)
            .putString("notification_title", appBuildConfig.notificationConfig.notificationTitle)
            .putString("notification_poem", randomPoem.content)
            .build()
        // show the notification once, seven days from now
        val comeBackWork = OneTimeWorkRequestBuilder<ComeBackNotificationWorker>()
            .addTag(COME_BACK_WORKER_ID)
            .setInitialDelay(7L, TimeUnit.DAYS)
            .setInputData(data)
            .build()
        // REPLACE drops a request that is still pending. For example, scheduling on day 0 and
        // again on day 3 leaves one notification, due on day 10.
        workManager.enqueueUniqueWork(COME_BACK_WORKER_ID, ExistingWorkPolicy.REPLACE, comeBackWork)
    }

    companion object {
        /**
         * Serves as both the tag and the unique work name.
         */
        private const val COME_BACK_WORKER_ID = "poems_come_back"
    }
}
