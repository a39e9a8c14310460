/*
 * A dialog button handler used to retry synchronisation. It dismisses whatever dialog the shared
 * reference holds and clears that reference, then asks the splash activity to start
 * synchronisation again.
 */
package app.splash

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import de.bz.android.freundschaftsspruecheall.view.ui.splash.SplashScreenActivity
import kotlin.jvm.internal.Ref

class DismissRetryListener(
    private val activity: SplashScreenActivity,
    private val dialogHolder: Ref.ObjectRef<AlertDialog?>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialogHolder.element?.dismiss()
        // Leaves the holder empty, so a later check on it sees no open dialog.
        dialogHolder.element = null
        activity.startSync()
    }
}
