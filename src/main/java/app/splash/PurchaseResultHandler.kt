/*
 * Routes the splash screen once the purchase check answers. True opens the purchase screen,
 * flagged as not started from home, and closes the splash; false navigates home.
 */
package app.splash

import androidx.lifecycle.Observer
import de.bz.android.freundschaftsspruecheall.view.ui.iap.PurchaseActivity
import de.bz.android.freundschaftsspruecheall.view.ui.splash.SplashScreenActivity

class PurchaseResultHandler(
    private val activity: SplashScreenActivity
) : Observer<Boolean> {

    override fun onChanged(result: Boolean) {
        if (result) {
            PurchaseActivity.start(activity, startedFromHome = false)
            activity.finish()
        } else {
            activity.navigateToHome()
        }
    }
}
