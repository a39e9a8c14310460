/*
 * Shows the activity's interstitial ad when the observed flag is true and the ad has finished
 * loading; otherwise it does nothing.
 */
package home.observers

import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity
import androidx.lifecycle.Observer

class InterstitialObserver(private val activity: HomeActivity) : Observer<Any?> {
  override fun onChanged(data: Any?) {
    val readyToShow = data as Boolean
    if (readyToShow) {
      if (activity.interstitialAd.isLoaded) {
        activity.interstitialAd.show()
      }
    }
  }

}
