/*
 * A dialog button handler that closes the splash activity. It ignores both the dialog and the
 * button that was pressed.
 */
package app.splash

import android.content.DialogInterface
import de.bz.android.freundschaftsspruecheall.view.ui.splash.SplashScreenActivity

class FinishClickListener(
    private val activity: SplashScreenActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
