/*
 * Positive-button handler of the already-purchased dialog: closes the activity's dialog and
 * returns to home.
 */
package app.iap.purchase

import android.content.DialogInterface
import de.bz.android.freundschaftsspruecheall.view.ui.iap.PurchaseActivity

class ContinueDialogListener(private val activity: PurchaseActivity) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        activity.dialog?.dismiss()
        // Clearing the field lets the observer show a dialog again.
        activity.dialog = null
        activity.returnToHome()
    }
}
