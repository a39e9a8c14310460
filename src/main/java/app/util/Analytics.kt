package app.util

import android.content.Context

import com.flurry.android.FlurryAgent

class Analytics {
    companion object Tracker {
        // while set, events are not sent
        var disabled = false

        fun startSession(context: Context, disabled: Boolean) {
            try {
                // Set before the session starts, so the flag holds even if starting throws.
                this.disabled = disabled
                FlurryAgent.onStartSession(context)
            } catch (ex: Exception) {
                // A failed session start is not rethrown.
                q.a.a.d.a(ex)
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
