/*
 * Shows the settings state on the activity's two opt-out switches. Each switch is checked when its
 * opt-out flag is false, so analyticsOptOut true leaves the analytics switch unchecked. Errors go
 * to handleError. The listeners are set only after the switches are updated, so on the first
 * delivery these changes reach no ToggleListener.
 */
package app.settings

import app.util.LiveDataTransfer
import de.bz.android.freundschaftsspruecheall.view.ui.settings.SettingsActivity
import androidx.lifecycle.Observer
import unnamed.ToggleListener

class SettingsObserver<T>(val activity: SettingsActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val transfer = value as LiveDataTransfer<SettingsViewState>
        if(transfer.data != null) {
            activity.optOutOfAnalyticsSwitch.isChecked = !transfer.data!!.analyticsOptOut
            activity.optOutOfPersonalizedAdsSwitch.isChecked = !transfer.data!!.personalizedAdsOptOut
        } else {
            transfer.error?.let { activity.handleError(it) }
        }
        // A switch keeps a single OnCheckedChangeListener, so every delivery replaces the previous
        // one. Index 0 marks the analytics switch and 1 the personalized ads switch.
        activity.optOutOfAnalyticsSwitch.setOnCheckedChangeListener(ToggleListener(0, this))
        activity.optOutOfPersonalizedAdsSwitch.setOnCheckedChangeListener(ToggleListener(1, this))
    }
}
