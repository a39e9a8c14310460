package home.observers

import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity
import j.l.o_2

class InterstitialObserver<T>(private val activity: HomeActivity) : o_2 {
  override fun a(data: Any?) {
    val readyToShow = data as Boolean
    if (readyToShow) {
      // A true signal is ignored when the interstitial has not finished loading.
      if (activity.interstitialHolder().interstitial.isLoaded) {
        activity.interstitialHolder().interstitial.show()
      }
    }
  }

}
