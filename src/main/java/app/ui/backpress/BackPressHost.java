/*
 * Lets a lifecycle owner expose its OnBackPressedDispatcher for back-press handling.
 */
package app.ui.backpress;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

public interface BackPressHost extends LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
