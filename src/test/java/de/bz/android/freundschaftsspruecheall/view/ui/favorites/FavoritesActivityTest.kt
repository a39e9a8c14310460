/*
 * Robolectric tests for the favourites list. Each test marks poems as favourites through the use
 * case the home screen uses, opens FavoritesActivity and reads back the rows its RecyclerView lays
 * out. setUp must run first: it launches the app once and builds the setFavorite lambda from a
 * fresh app component. Poems are favoured before the screen opens, so its load sees them. The
 * first test also checks the click through to HomeActivity, and that a stop and restart shows the
 * list again after an unfavour made while the screen was stopped.
 */
package de.bz.android.freundschaftsspruecheall.view.ui.favorites

import androidx.recyclerview.widget.RecyclerView
import app.di.ActivityModule
import app.di.DaggerAppComponent
import app.poems.shared.common.base.BaseApplication
import app.usecase.favorites.SetFavoriteUseCase.SetFavoriteParams
import de.bz.android.freundschaftsspruecheall.R
import de.bz.android.freundschaftsspruecheall.TestSupport
import de.bz.android.freundschaftsspruecheall.TestSupport.database
import de.bz.android.freundschaftsspruecheall.TestSupport.io
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity
import favorites.list.PoemViewHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FavoritesActivityTest {

    /**
     * Set in setUp. It takes a poem id and a favourite flag, runs the use case and blocks in io
     * until its Single finishes, so the stored change is in place before the next step.
     */
    private lateinit var setFavorite: (Long, Boolean) -> Unit

    /** Starts the app and favours as the home screen does (SetFavoriteUseCase from the screen component). */
    @Before
    fun setUp() {
        TestSupport.setUp()
        // The launch runs a first start, which fills the database that the favourites refer to.
        // The splash activity is also the activity that the component's ActivityModule is built
        // with.
        val (splash, _) = TestSupport.launch()
        val component = (TestSupport.app as BaseApplication).appComponent.newAppComponentBuilder()
            .activityModule(ActivityModule(splash)).build() as DaggerAppComponent.AppComponent
        // The use case is built with both favourite repositories and the favourites-count use
        // case, so favouring here writes everything the home screen's favour writes, not just the
        // local flag.
        val useCase = component.useCaseFactory.provideSetFavoriteUseCase(
            component.provideFavoriteRepository(),
            component.provideDbFavoriteRepository(),
            component.useCaseFactory.provideIncreaseFavoritesCountUseCase(component.provideGamificationRepository())
        )
        setFavorite = { id, status -> io(useCase.buildUseCaseSingle(SetFavoriteParams(id, status))) }
    }

    private fun open() = Robolectric.buildActivity(FavoritesActivity::class.java).setup()

    /** The rows the list shows once loaded, laid out as the screen draws them: id to text. */
    private fun rows(activity: FavoritesActivity, count: Int): List<Pair<String, String>> {
        val list = activity.findViewById<RecyclerView>(R.id.favoritesActivityRecyclerView)
        // The adapter fills asynchronously. takeIf yields null until exactly count items are
        // present, so waitFor keeps waiting on any other size.
        TestSupport.waitFor { list.adapter!!.itemCount.takeIf { it == count } }
        // Without a measure and layout pass no view holders are bound, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until count).map {
            val row = list.findViewHolderForAdapterPosition(it) as PoemViewHolder
            row.tvId.text.toString() to row.tvPoem.text.toString()
        }
    }

    @Test
    fun listsTheFavouritesOpensOneOnHomeAndDropsItOnceUnfavoured() {
        // Poems 1 and 3 are favoured, and the expected rows below come in id order.
        setFavorite(1, true)
        setFavorite(3, true)
        val controller: ActivityController<FavoritesActivity> = open()
        val activity = controller.get()
        assertEquals(
            listOf(
                "1" to "A friend is someone you can think aloud with.",
                "3" to "With a friend the road gets shorter and the day brighter."
            ),
            rows(activity, 2)
        )

        val list = activity.findViewById<RecyclerView>(R.id.favoritesActivityRecyclerView)
        (list.findViewHolderForAdapterPosition(0) as PoemViewHolder).container.performClick()
        // The click starts HomeActivity with the row's id as the poemId extra. The default of -1
        // makes a missing extra fail the check.
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertEquals(1L, home.getLongExtra("poemId", -1))

        // The screen is stopped and restarted rather than recreated, so the check shows the same
        // activity reloading on restart.
        controller.pause().stop()
        setFavorite(1, false)
        controller.restart().resume()
        assertEquals(listOf("3" to "With a friend the road gets shorter and the day brighter."), rows(activity, 1))
    }

    @Test
    fun aFavouriteOfAnotherLanguageIsNotListed() {
        // Poem 2 is flagged only in the German rows, directly through the DAO. The English list
        // must still show poem 4 alone.
        io(database.poemDao().updateFavorite(2, true, "de"))
        setFavorite(4, true)
        assertEquals(listOf("4" to "Shared joy is double joy."), rows(open().get(), 1))
    }
}
