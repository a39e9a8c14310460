/*
 * Robolectric tests for the purchase screen, driven through BillingStandIn. They cover the offer
 * shown from billing, buying and cancelling, an already-owned product, a missing product, and a
 * purchase that completes while the screen is open. Each test opens the activity with
 * started_from_home set, then polls with waitFor, because billing answers on the main looper after
 * setup. offerShown is the ready state: title visible and buy enabled. dialogShowing waits until
 * the latest AlertDialog is showing.
 */
package de.bz.android.freundschaftsspruecheall.view.ui.iap

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingStandIn
import com.google.firebase.auth.FirebaseAuth
import de.bz.android.freundschaftsspruecheall.R
import de.bz.android.freundschaftsspruecheall.TestSupport
import de.bz.android.freundschaftsspruecheall.TestSupport.database
import de.bz.android.freundschaftsspruecheall.TestSupport.io
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PurchaseActivityTest {

    /**
     * The product id in its store form. The cloud writes it with dots turned into underscores.
     */
    private val productId = "de.bz.sprueche.upgrade50"

    @Before
    fun setUp() = TestSupport.setUp()

    /** The purchase screen as PurchaseActivity.start opens it from home; billing answers on the main looper. */
    private fun open(): PurchaseActivity {
        val intent = Intent(TestSupport.app, PurchaseActivity::class.java).putExtra("started_from_home", true)
        return Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get()
    }

    private fun offerShown(activity: PurchaseActivity) =
        activity.tvTitle.visibility == View.VISIBLE && activity.btnBuy.isEnabled

    private fun startedActivity(activity: PurchaseActivity) =
        TestSupport.waitFor { shadowOf(activity).nextStartedActivity }.component?.className

    private fun dialogShowing() = TestSupport.waitFor { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing } }

    @Test
    fun showsTheOfferBuyEndsUnpaidAndCancelGoesHome() {
        val activity = open()
        TestSupport.waitFor { activity.takeIf(::offerShown) }
        assertEquals("Poem package", activity.tvTitle.text.toString())
        assertEquals("Fifty more poems for every occasion.", activity.tvDescription.text.toString())
        assertEquals("1,99 €", activity.tvPrice.text.toString())

        activity.btnBuy.performClick()
        // Straight after the click, buy is disabled while the offer stays visible.
        assertTrue(activity.tvTitle.visibility == View.VISIBLE && !activity.btnBuy.isEnabled)
        // The purchase ends unpaid, so the offer returns and the loading bar is hidden again.
        TestSupport.waitFor { activity.takeIf(::offerShown) }
        assertEquals(View.INVISIBLE, activity.pbLoading.visibility)

        activity.btnCancel.performClick()
        assertEquals(HomeActivity::class.java.name, startedActivity(activity))
        // Cancel starts home and also finishes the purchase screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun alreadyPurchasedShowsTheDialogWhoseButtonGoesHome() {
        // Recorded before opening, so the screen's first query finds the product already owned.
        BillingStandIn.recordPurchase(productId)
        val activity = open()
        val dialog = dialogShowing()
        assertEquals(activity.getString(R.string.alreadyPurchased), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(HomeActivity::class.java.name, startedActivity(activity))
    }

    @Test
    fun missingProductToastsAndGoesHome() {
        // A system property points billing's catalogue at a file holding an empty JSON object, so
        // the product is not found. The file is deleted on exit.
        System.setProperty("billing.catalog.file", File.createTempFile("catalog", ".json").apply { writeText("{}"); deleteOnExit() }.path)
        val activity = open()
        assertEquals(HomeActivity::class.java.name, startedActivity(activity))
        assertEquals(activity.getString(R.string.something_went_very_wrong), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun completedPurchaseThanksWritesTheCloudAndSyncsThePackage() {
        // The launch signs a user in, and the cloud write checked below is keyed by that uid.
        TestSupport.launch()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val activity = open()
        TestSupport.waitFor { activity.takeIf(::offerShown) }

        // Recorded only after the offer shows, so the purchase arrives while the screen is open.
        BillingStandIn.recordPurchase(productId)
        val dialog = dialogShowing()
        assertEquals(activity.getString(R.string.thankYouMessage), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val cloud = JSONObject(TestSupport.cloud.readText())
        // The purchase is stored under purchasedPackages, then the uid, then the underscored
        // product id. The wait after this expects 6 English poems: the first start's 4 plus the
        // package's.
        assertTrue(cloud.getJSONObject("purchasedPackages").getJSONObject(uid).has("de_bz_sprueche_upgrade50"))
        // The reset sync version lets the scheduled sync run again, now with the package's poems.
        TestSupport.waitFor { io(database.poemDao().getAllByLocale("en")).takeIf { it.size == 6 } }

        // The thank-you dialog's button goes home.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(HomeActivity::class.java.name, startedActivity(activity))
    }
}
