/*
 * Renders each published purchase transfer on PurchaseActivity. An error takes priority over data:
 * package and null-pointer errors, as well as Play service errors, show a toast and cancel the
 * activity, while any other error only clears the loading state. Without an error, product details
 * fill the text views and the loading state is applied. An already-purchased or successful
 * purchase then opens a single non-cancelable dialog whose button leads home. A transfer with
 * neither data nor error changes nothing.
 */
package app.iap.purchase

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.res.R
import app.util.LiveDataTransfer
import de.bz.android.freundschaftsspruecheall.domain.exceptions.GooglePlayServiceException
import de.bz.android.freundschaftsspruecheall.domain.exceptions.PurchasePackageException
import de.bz.android.freundschaftsspruecheall.view.ui.iap.PurchaseActivity

class PurchaseStateObserver(private val activity: PurchaseActivity) : Observer<LiveDataTransfer<PurchaseViewState>> {


    override fun onChanged(transfer: LiveDataTransfer<PurchaseViewState>) {
        val purchaseState = transfer.data
        val fetchingError = transfer.error

        if (fetchingError != null) {
            when (fetchingError) {
                is PurchasePackageException, is NullPointerException -> {
                    Toast.makeText(activity, R.string.something_went_very_wrong, Toast.LENGTH_LONG).show()
                    activity.cancel()
                }
                is GooglePlayServiceException -> {
                    Toast.makeText(activity, R.string.google_play_service_error, Toast.LENGTH_LONG).show()
                    activity.cancel()
                }
                else -> activity.setLoadingState(false)
            }
        } else if (purchaseState != null) {
            // Skipped when no details were loaded, so the views keep their previous text.
            purchaseState.skuDetails?.run {
                activity.tvTitle.text = this.title
                activity.tvDescription.text = this.description
                activity.tvPrice.text = this.price
            }
            // Checked before purchaseSuccessful, so a state with both flags set shows the
            // already-purchased dialog.
            if (purchaseState.alreadyPurchased) {
                activity.setLoadingState(purchaseState.isLoading, purchaseState.uiIsVisible)

                // The null check keeps repeated emissions from stacking dialogs; the button
                // listeners reset the field to null.
                if (activity.dialog == null) {
                    activity.dialog = AlertDialog.Builder(activity)
                            .setTitle(R.string.thankYou)
                            .setCancelable(false)
                            .setMessage(R.string.alreadyPurchased)
                            .setPositiveButton(R.string.continueButton, ContinueDialogListener(activity))
                            .create()

                    activity.dialog!!.show()
                }
            } else if (purchaseState.purchaseSuccessful) {
                activity.setLoadingState(purchaseState.isLoading, purchaseState.uiIsVisible)

                // Example: DefaultPurchaseStateFactory's state, not loading and successful,
                // reaches this branch unless alreadyPurchased is also set.
                if (activity.dialog == null) {
                    activity.dialog = AlertDialog.Builder(activity)
                            .setTitle(R.string.thankYou)
                            .setCancelable(false)
                            .setMessage(R.string.thankYouMessage)
                            .setPositiveButton(R.string.showMeNewStuff, NewStuffDialogListener(activity))
                            .create()

                    activity.dialog!!.show()
                }
            } else {
                activity.setLoadingState(purchaseState.isLoading, purchaseState.uiIsVisible)
            }
        }
    }
}
