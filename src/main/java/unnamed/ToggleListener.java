package unnamed;

import android.widget.CompoundButton;

import app.settings.SettingsObserver;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    // selects which setting the switch controls
    public final int id;
    public final Object target;

    public ToggleListener(int n, Object object) {
        this.id = n;
        this.target = object;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        int n = this.id;
        // Id 0 drives the primary setting and id 1 the secondary. The settings store a disabled
        // flag, so a checked switch clears it.
        if (n != 0) {
            if (n != 1) {
                // Any other id throws a NullPointerException.
                throw null;
            }
            ((SettingsObserver)this.target).getActivity().getSettingsViewModel().setPersonalizedAdsOptOut(bl ^ true);
            return;
        }
        ((SettingsObserver)this.target).getActivity().getSettingsViewModel().setAnalyticsOptOut(bl ^ true);
    }
}
