/*
 * Enqueues one undelayed sync worker run under a fixed unique name. With REPLACE, a new call
 * cancels a run that is still queued or running and starts over.
 */
package app.scheduling

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import de.bz.android.freundschaftsspruecheall.view.schedulers.SyncWorker

class SyncScheduler(val workManager: WorkManager) {
    fun scheduleSync() {
        val pushSyncWork = OneTimeWorkRequestBuilder<SyncWorker>()
            .addTag(SCHEDULER_ID)
            .build()
        workManager.enqueueUniqueWork(SCHEDULER_ID, ExistingWorkPolicy.REPLACE, pushSyncWork)
    }

    companion object {
        private const val SCHEDULER_ID = "sync_scheduler"
    }
}
