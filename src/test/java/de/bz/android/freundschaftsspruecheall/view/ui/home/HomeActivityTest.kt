/*
 * Robolectric tests for the home screen: next, previous and random browsing, favouring, sharing,
 * the menu, the level dialog, ads and the offline toast. openHome waits until the first poem and
 * the status after its counted read are both shown, because tap measures each step against that
 * read count. Each button press must count exactly one read, so tap waits on gameStatus rather
 * than on the view. Database state is read back through io, so assertions see the stored rows.
 */
package de.bz.android.freundschaftsspruecheall.view.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonParser
import de.bz.android.freundschaftsspruecheall.R
import de.bz.android.freundschaftsspruecheall.TestSupport
import de.bz.android.freundschaftsspruecheall.TestSupport.database
import de.bz.android.freundschaftsspruecheall.TestSupport.io
import de.bz.android.freundschaftsspruecheall.TestSupport.waitFor
import de.bz.android.freundschaftsspruecheall.view.ui.favorites.FavoritesActivity
import de.bz.android.freundschaftsspruecheall.view.ui.iap.PurchaseActivity
import de.bz.android.freundschaftsspruecheall.view.ui.imprint.ImprintActivity
import de.bz.android.freundschaftsspruecheall.view.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Before
    fun setUp() = TestSupport.setUp()

    private val next = R.id.activityPoemNextBtn
    private val previous = R.id.activityPoemPreviousBtn
    private val random = R.id.activityPoemRandomBtn

    /** Opens home from [intent] and waits until its first poem and the status after it are shown. */
    private fun openHome(intent: Intent = TestSupport.launch().second): HomeActivity {
        // setup drives the activity through create, start and resume before the waits below.
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        waitFor { home.homeViewModel.currentPoem() }
        // The stored read count is the baseline. Waiting until the view model's status shows the
        // same count ensures the status for the first read has arrived.
        val reads = status().readsCount
        waitFor { home.homeViewModel.gameStatus.value?.takeIf { it.readsCount == reads } }
        return home
    }

    /** The intent the app opens home on one poem with, from [activity]. */
    private fun homeOn(activity: Activity, poemId: Long): Intent {
        // start is called on the splash activity, so Robolectric records the intent instead of
        // launching it. nextStartedActivity hands that intent back for openHome.
        HomeActivity.start(activity, poemId)
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Clicks [button] and waits until the next poem's read is counted and its status is back; the
     * buttons are disabled while the poem loads.
     */
    private fun HomeActivity.tap(button: Int): Long {
        val reads = homeViewModel.gameStatus.value!!.readsCount
        findViewById<View>(button).performClick()
        // This check runs straight after the click, before any waiting, so the button must already
        // be disabled while the next poem loads.
        assertFalse(findViewById<View>(button).isEnabled)
        // One read more than before means the new poem has loaded. For example, with readsCount 3
        // this waits for 4.
        waitFor { homeViewModel.gameStatus.value?.takeIf { it.readsCount == reads + 1 } }
        assertTrue(findViewById<View>(button).isEnabled)
        return shownId()
    }

    /** Clicks the favourite button and waits until the poem shows the other state. */
    private fun HomeActivity.favour(): Long {
        val poem = homeViewModel.currentPoem()!!
        val status = !poem.isFavorite
        favoriteBtn.performClick()
        // Polls the poem object read before the click until its isFavorite equals the flipped
        // value.
        waitFor { poem.takeIf { it.isFavorite == status } }
        return poem.poemId
    }

    private fun HomeActivity.shownId() = tvPoemId.text.toString().toLong()

    private fun status() = io(database.gameStatusDao().getGameStatus())

    private fun poems() = io(database.poemDao().getAllByLocale("en")).associate { it.poemId to it.content }

    private fun isFavorite(poemId: Long) = io(database.poemDao().getPoem(poemId, "en")).isFavorite

    private fun favorites() = io(database.poemDao().getFavorites("en")).map { it.poemId }

    /**
     * Parses the cloud file as JSON and follows favorites, then the signed-in uid, then en. A
     * missing level at any step gives an empty set.
     */
    private fun cloudFavorites() = JsonParser.parseString(TestSupport.cloud.readText()).asJsonObject
        .getAsJsonObject("favorites")?.getAsJsonObject(FirebaseAuth.getInstance().currentUser!!.uid)
        ?.getAsJsonObject("en")?.keySet().orEmpty()

    @Test
    fun homeShowsAPoemThatTheButtonsChangeFavourShareAndTheMenuOpensEachScreen() {
        val home = openHome()
        assertEquals(poems()[home.shownId()], home.tvPoemContent.text.toString())
        // Opening home puts exactly one banner view into the container.
        assertEquals(1, home.bannerAdConainer.childCount)
        // Home must have enqueued the unique work named poems_come_back.
        val comeBack = WorkManager.getInstance(TestSupport.app).getWorkInfosForUniqueWork("poems_come_back").get()
        assertEquals(WorkInfo.State.ENQUEUED, comeBack.single().state)

        val first = home.shownId()
        // Random can repeat the current poem, so up to 30 taps are tried until another id appears.
        // first throws if none does.
        val other = (1..30).asSequence().map { home.tap(random) }.first { it != first }
        // Next on poem 4, the last, stays on 4, so one step back to 3 leaves room for the next and
        // previous checks below.
        if (other == 4L) assertEquals(3L, home.tap(previous))
        val before = home.shownId()
        assertEquals(before + 1, home.tap(next))
        assertEquals(before, home.tap(previous))

        val favourite = home.favour()
        assertEquals(R.drawable.ic_favorite, shadowOf(home.favoriteBtn.drawable).createdFromResId)
        assertTrue(isFavorite(favourite))
        // The favourites list holds only the poem just favoured.
        assertEquals(listOf(favourite), favorites())

        home.findViewById<View>(R.id.activityPoemShareBtn).performClick()
        // Share starts a chooser. Its EXTRA_INTENT carries the shown poem text.
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(home.tvPoemContent.text.toString(), send.getStringExtra(Intent.EXTRA_TEXT))
        // The share is counted asynchronously, so this polls the stored status until sharesCount
        // is 1.
        waitFor { status().takeIf { it.sharesCount == 1 } }

        // Each menu item must start its own screen. nextStartedActivity consumes the intent, so
        // each check sees only that click's start.
        mapOf(
            R.id.homeMenuFavorites to FavoritesActivity::class.java,
            R.id.homeMenuSettings to SettingsActivity::class.java,
            R.id.homeMenuImprint to ImprintActivity::class.java,
            R.id.morePoems to PurchaseActivity::class.java
        ).forEach { (item, screen) ->
            shadowOf(home).clickMenuItem(item)
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun nextAfterTheLastGivesTheLastAndPreviousBeforeTheFirstARandomOne() {
        val (splash, _) = TestSupport.launch()
        // Next on the last poem shows it again and still counts a read. Otherwise tap would wait
        // forever.
        assertEquals(4L, openHome(homeOn(splash, 4)).tap(next))

        val first = openHome(homeOn(splash, 1))
        // Previous on poem 1 gives a random poem. Taps repeat until it differs from 1, and the id
        // shown must be a stored English one.
        assertTrue((1..30).asSequence().map { first.tap(previous) }.first { it != 1L } in poems().keys)
    }

    @Test
    fun tenReadsRaiseTheLevelAndShowTheLevelDialogWhoseContinueClosesIt() {
        val home = openHome()
        // openHome already counted one read, so eight more make 9 of 10, and no level dialog is
        // open yet.
        repeat(8) { home.tap(next) }
        assertEquals(9 to 10, home.pbGameProgress.progress to home.pbGameProgress.max)
        assertNull(home.gameLevelDialog)

        // The tenth read raises the level to 2. Idling the main looper lets the dialog appear.
        home.tap(next)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2 to 10, status().level to status().readsCount)
        assertEquals(0, home.pbGameProgress.progress)
        val dialog = home.gameLevelDialog!!.requireDialog()
        assertTrue(dialog.isShowing)
        assertEquals(home.getString(R.string.level, "2"), dialog.findViewById<TextView>(R.id.fragmentGameLevelTvLevel).text)
        // The dialog shows the level as 2 and the total reads as 10.
        assertEquals("10", dialog.findViewById<TextView>(R.id.fragmentGameLevelTvTotalPoemsSeenValue).text)

        dialog.findViewById<View>(R.id.fragmentGameLevelBtContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertNull(home.gameLevelDialog)
        // Continue closes the dialog, clears gameLevelDialog and sets the interstitial flag to
        // true.
        assertEquals(true, home.homeViewModel.interstitial.value)
    }

    @Test
    fun favouringRaisesTheCountUnfavouringClearsTheFlagOnlyAndACloudFailureDoesNotStopIt() {
        val home = openHome()
        val poemId = home.favour()
        assertTrue(isFavorite(poemId))
        // Favouring raises favoritesCount to 1 and writes the poem id under the user's English
        // favourites in the cloud.
        assertEquals(1, status().favoritesCount)
        assertEquals(setOf(poemId.toString()), cloudFavorites())

        // Offline, the unfavour still clears the local flag. favoritesCount stays at 1, and the
        // cloud entry is left as it was.
        TestSupport.setOffline()
        home.favour()
        assertFalse(isFavorite(poemId))
        assertEquals(emptyList<Long>(), favorites())
        assertEquals(1, status().favoritesCount)
        assertEquals(setOf(poemId.toString()), cloudFavorites())
    }

    @Test
    fun morePoemsOfflineShowsTheNoConnectionToast() {
        val home = openHome()
        TestSupport.setOffline()
        shadowOf(home).clickMenuItem(R.id.morePoems)
        assertEquals(home.getString(R.string.noInternetConnection), ShadowToast.getTextOfLatestToast())
        // Offline, the menu item only shows the toast and starts no screen.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun personalisedAdsOptOutAsksForNonPersonalisedAds() {
        // commit writes synchronously, so the opt-out is stored before home builds its ad request.
        TestSupport.app.getSharedPreferences("poems", Context.MODE_PRIVATE).edit()
            .putBoolean("personalized_ads_opt_out", true).commit()
        val home = openHome()
        val extras = home.bannerAd.loadedAdRequest.getNetworkExtrasBundle(AdMobAdapter::class.java)
        // With the opt-out set, the banner request carries npa set to "1" in its AdMob network
        // extras.
        assertEquals("1", extras?.getString("npa"))
    }
}
