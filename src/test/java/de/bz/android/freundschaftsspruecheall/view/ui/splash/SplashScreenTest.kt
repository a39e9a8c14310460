/*
 * Robolectric tests for the start flow and the sync it runs. The first start downloads poems,
 * imprint and metadata, a second start with an unchanged sync version fetches nothing, and the
 * third start offers the purchase unless the product is owned. Helpers read the local database
 * through io and write the cloud through FirebaseDatabase references. A test can therefore set
 * cloud data, run sync directly and check what was stored. sync builds the same screen component
 * the app builds, so it runs the real use case wiring.
 */
package de.bz.android.freundschaftsspruecheall.view.ui.splash

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.data.cloud.AuthRepositoryImpl
import app.data.cloud.ConnectivityChecker
import app.data.cloud.PoemsMetadataRepository
import app.di.DaggerAppComponent
import app.di.database.FirebaseModule
import app.di.database.RepositoryModule
import app.di2.UseCaseFactory
import app.poems.shared.common.base.BaseApplication
import com.android.billingclient.api.BillingStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import de.bz.android.freundschaftsspruecheall.TestSupport
import de.bz.android.freundschaftsspruecheall.TestSupport.database
import de.bz.android.freundschaftsspruecheall.TestSupport.io
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity
import de.bz.android.freundschaftsspruecheall.view.ui.iap.PurchaseActivity
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {

    @Before
    fun setUp() = TestSupport.setUp()

    private fun poems(locale: String = "en") =
        io(database.poemDao().getAllByLocale(locale)).associate { it.poemId to it.content }

    private fun favorites(locale: String = "en") = io(database.poemDao().getFavorites(locale)).map { it.poemId }

    /**
     * toSingle turns a missing metadata row into an error instead of an empty result.
     */
    private fun syncVersion(locale: String = "en") = io(database.metadataDao().findByLocale(locale).toSingle()).syncVersion

    private fun cloud(path: String) = FirebaseDatabase.getInstance("https://sample-db.example/").getReference(path)

    /** Signs in as the splash screen would and gives the uid the cloud keys user data by. */
    private fun signIn(): String {
        // Blocks until the anonymous sign-in completes, whatever its outcome. The non-null
        // assertion then fails if nobody is signed in.
        io(Single.create<Unit> { emitter ->
            FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener { emitter.onSuccess(Unit) }
        })
        return FirebaseAuth.getInstance().currentUser!!.uid
    }

    /** The sync the splash screen and the sync worker run, as the app builds it. */
    private fun sync() = io(
        (TestSupport.app as BaseApplication).appComponent.newScreenComponentBuilder()
            .firebaseModule(FirebaseModule())
            .repositoryModule(RepositoryModule())
            .useCaseFactory(UseCaseFactory())
            .build()
            .provideSyncUseCase()
            .buildUseCaseSingle(Unit)
    )

    @Test
    fun firstStartSyncsSecondFetchesNothingThirdOffersThePurchase() {
        val (splash, first) = TestSupport.launch()
        assertEquals(HomeActivity::class.java.name, first.component?.className)
        assertTrue(splash.isFinishing)
        // The first start stores 4 English poems and records sync version 2.
        assertEquals(4, poems().size)
        assertEquals("A friend is someone you can think aloud with.", poems()[1])
        assertEquals(2L, syncVersion())
        assertTrue(io(database.imprintDao().getByLocale("en")).content.contains("Example Publishing"))

        // The cloud text changes but the sync version stays, so the second start skips the
        // download and poem 1 keeps its stored text.
        cloud("poems/en/1").setValue("Changed in the cloud, same sync version")
        val (_, second) = TestSupport.launch()
        assertEquals(HomeActivity::class.java.name, second.component?.className)
        assertEquals("A friend is someone you can think aloud with.", poems()[1])

        val (_, third) = TestSupport.launch()
        assertEquals(PurchaseActivity::class.java.name, third.component?.className)
        // The third start opens the purchase screen with started_from_home set to false.
        assertFalse(third.getBooleanExtra("started_from_home", true))
    }

    @Test
    fun thirdStartWithAPurchaseGoesHome() {
        TestSupport.launch()
        TestSupport.launch()
        // With the product owned, the third start goes home instead.
        BillingStandIn.recordPurchase("de.bz.sprueche.upgrade50")
        val (_, third) = TestSupport.launch()
        assertEquals(HomeActivity::class.java.name, third.component?.className)
    }

    @Test
    fun offlineStartGoesHomeWithTheSeededPoems() {
        // Offline, no sync runs. Home opens on the seeded poems, which lack the cloud text, and
        // the sync version stays at 1.
        TestSupport.setOffline()
        val (_, next) = TestSupport.launch()
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertTrue(poems().isNotEmpty())
        assertFalse(poems().containsValue("A friend is someone you can think aloud with."))
        assertEquals(1L, syncVersion())
    }

    @Test
    @Config(qualifiers = "de")
    fun languageWithoutCloudPoemsGetsTheEnglishOnes() {
        // With no German poems in the cloud, sync stores the English texts under de.
        cloud("poems/de").setValue(null)
        sync()
        assertEquals("A friend is someone you can think aloud with.", poems("de")[1])
    }

    @Test
    fun purchasedPackagesAreAppendedAndFavouritesMarkedAgain() {
        val uid = signIn()
        // The package key and a favourite for poem 2 are written under the uid. Sync then appends
        // the package's 2 poems, 6 in all, and marks poem 2 as favourite again.
        cloud("purchasedPackages/$uid/de_bz_sprueche_upgrade50").setValue("de_bz_sprueche_upgrade50")
        cloud("favorites/$uid/en/2").setValue(2L)
        sync()
        assertEquals(6, poems().size)
        assertEquals("Friends are the family we choose.", poems()[6])
        assertEquals(listOf(2L), favorites())
    }

    @Test
    fun waitingForLoginWithSomebodySignedInSucceedsAtOnce() {
        signIn()
        val connectivity = TestSupport.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Built directly over the current sign-in. waitForLogin must emit at once, and the 5
        // second timeout turns a hang into a failure.
        val login = AuthRepositoryImpl(FirebaseAuth.getInstance(), ConnectivityChecker(connectivity))
        assertEquals(Unit, login.waitForLogin.timeout(5, TimeUnit.SECONDS).blockingGet())
    }

    @Test
    fun aSyncVersionSetBeforeAnyMetadataIsStoredIsKept() {
        val locale = DaggerAppComponent.provideLocaleRepository((TestSupport.app as BaseApplication).appComponent)
        // -1 is written while no metadata row exists yet and must be read back unchanged.
        io(PoemsMetadataRepository(database.metadataDao(), locale).setLastSyncTime(-1L))
        assertEquals(-1L, syncVersion())
    }

    @Test
    fun timeoutDialogRetriesOrFinishes() {
        val (splash, _) = TestSupport.launch()
        // A timeout shows a dialog that cannot be cancelled. The positive button closes it, and
        // the negative button finishes the splash screen.
        splash.handleError(TimeoutException())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)

        splash.handleError(TimeoutException())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(splash.isFinishing)
    }
}
