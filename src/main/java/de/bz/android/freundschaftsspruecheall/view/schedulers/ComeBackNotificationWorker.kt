/*
 * Builds and posts one notification each time WorkManager runs this worker. The icon, title and
 * long text come from the worker's input data, while the short text is a fixed string resource.
 * Tapping the notification opens the splash screen through a TaskStackBuilder back stack. On
 * Android O and later the channel is created before notifying, because the builder targets that
 * channel ID.
 */
package de.bz.android.freundschaftsspruecheall.view.schedulers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters

import de.bz.android.freundschaftsspruecheall.R

import de.bz.android.freundschaftsspruecheall.view.ui.splash.SplashScreenActivity

class ComeBackNotificationWorker(
    private val context: Context,
    private val workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // Get Builder and apply parameters on it (text, title)
        val notificationBuilder = NotificationCompat.Builder(context, "poems_default")
            .setSmallIcon(workerParams.inputData.getInt("notification_icon", 0))
            .setContentTitle(workerParams.inputData.getString("notification_title"))
            .setContentText(context.getString(R.string.poem_of_the_day_notification_title))
            .setStyle(NotificationCompat.BigTextStyle().bigText(workerParams.inputData.getString("notification_poem")))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        // Intent for opening the app via the splash screen (TaskStackBuilder + PendingIntent)
        val poemPendingIntent = Intent(context, SplashScreenActivity::class.java).apply {
            // ACTION_MAIN with CATEGORY_LAUNCHER makes the intent match the way the home launcher
            // starts the app.
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
        }

        // Add pending intent to the notification
        notificationBuilder
            .setContentIntent(
                TaskStackBuilder.create(context)
                    .addNextIntentWithParentStack(poemPendingIntent)
                    .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )

        // A fixed ID means each run replaces the earlier notification instead of adding another
        // one.
        val notificationId = 92635
        NotificationManagerCompat.from(context).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "poems_default",
                    "poems_default",
                    NotificationManager.IMPORTANCE_DEFAULT
                )

                // Creating a channel whose ID already exists does not make a duplicate, so
                // repeating this on every run is harmless.
                createNotificationChannel(channel)
            }

            val notification = notificationBuilder.build()
            notify(notificationId, notification)
        }

        // Returns success whatever happened above, so WorkManager never retries this work.
        return Result.success()
    }
}
