package app.util

import android.content.Context

import com.flurry.android.FlurryAgent

import timber.log.Timber

class Analytics {
    companion object Tracker {
        // while set, events are not sent
        var disabled = false

        /**
         * Sets up the analytics SDK with its API key, then starts the session.
         *
         * @param context The context the session runs in
         * @param disabled Whether the user opted out of analytics: events are then not sent
         * @param apiKey The analytics API key
         */
        fun initialize(context: Context, disabled: Boolean, apiKey: String) {
            try {
                FlurryAgent.Builder().build(context, apiKey)
            } catch (ex: Exception) {
                // A failed setup is not rethrown.
                Timber.e(ex)
            }
            startSession(context, disabled)
        }

        fun startSession(context: Context, disabled: Boolean) {
            try {
                // Set before the session starts, so the flag holds even if starting throws.
                this.disabled = disabled
                FlurryAgent.onStartSession(context)
            } catch (ex: Exception) {
                // A failed session start is not rethrown.
                Timber.e(ex)
            }
        }

        fun logEvent(eventId: String) {
            // Only events are gated; sessions start regardless of the flag.
            if (!disabled) {
                FlurryAgent.logEvent(eventId)
            }
        }

        fun logEvent(eventId: String, data: Map<String, String>) {
            if (!disabled) {
                FlurryAgent.logEvent(eventId, data)
            }
        }
    }
}
