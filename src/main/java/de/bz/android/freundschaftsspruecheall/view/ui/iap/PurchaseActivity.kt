/*
 * Offers an in-app purchase. onCreate binds the views, reads whether the screen was opened from
 * home, and wires the Buy and Cancel buttons. Each resume registers a PurchaseStateObserver on the
 * PurchaseManager's state and, while the content is still hidden, connects billing.
 * setLoadingState switches a progress bar against the package content and buttons. Cancel, back
 * and the null-pointer failure all start HomeActivity and then finish, while the up arrow skips
 * the restart when the screen was opened from home.
 */
package de.bz.android.freundschaftsspruecheall.view.ui.iap

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import common.util.CommonUtils

import de.bz.android.freundschaftsspruecheall.R
import app.di.Markers
import app.di.DaggerAppComponent
import app.ui.BillingActivity
import app.iap.purchase.PurchaseStateObserver
import app.iap.purchase.PurchaseManager
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity

import timber.log.Timber

class PurchaseActivity : BillingActivity() {

    companion object {
        /**
         * Stores the flag under the key started_from_home, and onCreate reads the same key, so
         * both strings must stay identical.
         */
        fun start(context: Context, startedFromHome: Boolean) {
            val intent = Intent(context, PurchaseActivity::class.java)
            intent.putExtra("started_from_home", startedFromHome)
            context.startActivity(intent)
        }
    }

    lateinit var tvTitle: TextView
    lateinit var tvPrice: TextView
    lateinit var tvDescription: TextView
    lateinit var tvGetEvenMoreContent: TextView
    lateinit var ivPackageIcon: ImageView
    lateinit var btnBuy: Button
    lateinit var btnCancel: Button
    lateinit var pbLoading: ProgressBar
    lateinit var pbGradient: View

    /**
     * Assigned only in inject and used by the Buy click and onResume, so it must be set before
     * either runs or the lateinit access throws.
     */
    lateinit var purchaseViewModel: PurchaseManager

    var dialog: AlertDialog? = null

    /**
     * True when the screen was opened from home, and decides whether the up arrow starts
     * HomeActivity again.
     */
    private var startedFromHome: Boolean = false

    fun returnToHome() {
        HomeActivity.start(this)
        finish()
    }

    /**
     * Leaves the screen after an error, the same way as the Cancel button.
     */
    fun cancel() {
        returnToHome()
    }

    /**
     * showContent defaults to the opposite of isLoading. setLoadingState(true) shows the spinner
     * and hides the content, and setLoadingState(false) does the reverse. The Buy click passes
     * (true, true) so the content stays visible while only the buttons are disabled.
     */
    fun setLoadingState(isLoading: Boolean, showContent: Boolean = !isLoading) {
        pbLoading.visibility = if (isLoading) VISIBLE else INVISIBLE

        val contentVisibility = if (showContent) VISIBLE else INVISIBLE
        tvTitle.visibility = contentVisibility
        tvDescription.visibility = contentVisibility
        tvPrice.visibility = contentVisibility
        tvGetEvenMoreContent.visibility = contentVisibility
        ivPackageIcon.visibility = contentVisibility
        btnBuy.visibility = contentVisibility
        btnCancel.visibility = contentVisibility
        pbGradient.visibility = contentVisibility

        btnBuy.isEnabled = !isLoading
        btnCancel.isEnabled = !isLoading
    }

    override val layoutId = R.layout.activity_purchase

    override fun inject(injector: Markers) {
        // Throws ClassCastException if the injector is not the app component.
        purchaseViewModel = (injector as DaggerAppComponent.AppComponent).provideAppDependencies()
    }

    /**
     * Unlike the up arrow, back always starts HomeActivity, even when startedFromHome is true.
     */
    override fun onBackPressed() {
        HomeActivity.start(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle = findViewById(R.id.purchaseActivityTvPackageTitle)
        tvPrice = findViewById(R.id.purchaseActivityTvPackagePrice)
        tvDescription = findViewById(R.id.purchaseActivityTvPackageDescription)
        tvGetEvenMoreContent = findViewById(R.id.purchaseActivityTvGetMoreContentMessage)
        ivPackageIcon = findViewById(R.id.purchaseActivityIvPackage)
        btnBuy = findViewById(R.id.purchaseActivityBtnBuy)
        btnCancel = findViewById(R.id.purchaseActivityBtnCancel)
        pbLoading = findViewById(R.id.purchaseActivityPbLoading)
        pbGradient = findViewById(R.id.purchaseActivityGradient)
        setSupportActionBar(findViewById<Toolbar>(R.id.purchaseActivityToolbar))
        supportActionBar?.run {
            title = CommonUtils.formatTitle(this@PurchaseActivity, R.string.purchase)
            setDisplayHomeAsUpEnabled(true)
        }

        // Falls back to false when the intent or the extra is missing.
        startedFromHome = intent?.extras?.getBoolean("started_from_home") ?: false

        btnBuy.setOnClickListener {
            setLoadingState(true, true)
            try {
                purchaseViewModel.launchBillingFlow(this)
            } catch (npe: Exception) {
                Timber.e(npe)
                setLoadingState(false)
                if (npe is NullPointerException) {
                    Toast.makeText(this, R.string.in_app_purchase_failed_try_again_next_time, Toast.LENGTH_LONG).show()
                    returnToHome()
                }
            }
        }
        btnCancel.setOnClickListener {
            returnToHome()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                if (!startedFromHome) {
                    HomeActivity.start(this)
                }
                finish()
                true
            }
            else -> true
        }
    }

    override fun onResume() {
        super.onResume()

        // A new PurchaseStateObserver, bound to this activity's lifecycle, is registered on every
        // resume.
        purchaseViewModel.purchaseStateSubject.observe(this, PurchaseStateObserver(this))

        // Billing is connected only while the title is hidden, so once the content is visible a
        // later resume does not reconnect.
        if (tvTitle.visibility == INVISIBLE) {
            purchaseViewModel.connectBilling()
        }
    }
}
