/*
 * Dialog callback that drops the activity's level dialog and requests the interstitial through the
 * home view model.
 */
package home.observers

import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity

/**
 * Runs when the continue button of the game level dialog closes it: asks for the interstitial ad
 * loaded on this new level.
 */
class ShowMoreHandler(private val activity: HomeActivity) : () -> Unit {

  override fun invoke() {
    // The dialog is closing, so the next new level builds a new one
    activity.gameLevelDialog = null
    activity.homeViewModel.interstitial.value = true
  }

}
