package app.ui.backpress;

import androidx.activity.OnBackPressedDispatcher;

import j.l.h_2;

/**
 * Implementers hand out the OnBackPressedDispatcher that back-press callbacks register with.
 */
public interface BackPressHost extends h_2 {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
