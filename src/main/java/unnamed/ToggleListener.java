package unnamed;

import android.widget.CompoundButton;

import app.settings.SettingsObserver;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    // selects which setting the switch controls
    public final int id;
    public final Object target;

    public ToggleListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Id 0 drives the analytics opt-out and id 1 the personalized-ads opt-out. The settings store
        // an opt-out flag, so a checked switch clears it.
        if (id != 0) {
            if (id != 1) {
                // Any other id throws a NullPointerException.
                throw null;
            }
            ((SettingsObserver)this.target).getActivity().getSettingsViewModel().setPersonalizedAdsOptOut(!isChecked);
            return;
        }
        ((SettingsObserver)this.target).getActivity().getSettingsViewModel().setAnalyticsOptOut(!isChecked);
    }
}
