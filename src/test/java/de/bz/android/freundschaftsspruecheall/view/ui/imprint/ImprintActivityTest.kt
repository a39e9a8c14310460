/*
 * Robolectric tests for the imprint screen, which loads the stored imprint for the current
 * language into its WebView as HTML and shows the English row when that language has none. setUp
 * launches the app once so the imprint rows exist. The language is switched by writing user_locale
 * into the poems preferences; the first test then launches again so the German data is stored
 * before the screen reopens.
 */
package de.bz.android.freundschaftsspruecheall.view.ui.imprint

import android.content.Context
import de.bz.android.freundschaftsspruecheall.TestSupport
import de.bz.android.freundschaftsspruecheall.TestSupport.database
import de.bz.android.freundschaftsspruecheall.TestSupport.io
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class ImprintActivityTest {

    /** Starts the app once, so the first-run data and the English cloud imprint are stored. */
    @Before
    fun setUp() {
        TestSupport.setUp()
        TestSupport.launch()
    }

    /** The language chosen in the settings (what SettingsViewModel.saveLocale stores). */
    private fun chooseLanguage(code: String) {
        // commit, not apply, so the value is on disk before the screen or the next launch reads
        // it.
        TestSupport.app.getSharedPreferences("poems", Context.MODE_PRIVATE).edit().putString("user_locale", code).commit()
    }

    private fun open() = Robolectric.buildActivity(ImprintActivity::class.java).setup().get()

    private fun shown(activity: ImprintActivity) =
        TestSupport.waitFor { shadowOf(activity.webView).lastLoadData }.also { assertEquals("text/html", it.mimeType) }.data

    @Test
    fun showsTheImprintOfTheCurrentLanguageAndUpCloses() {
        val english = open()
        assertEquals("Imprint", english.supportActionBar?.title.toString())
        assertTrue(shown(english).contains("Example Publishing"))
        // The up (home) item finishes the screen.
        english.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(english.isFinishing)

        chooseLanguage("de")
        TestSupport.launch()
        val german = open()
        assertEquals("Impressum", german.supportActionBar?.title.toString())
        assertTrue(shown(german).contains("Beispielverlag"))
    }

    @Test
    fun aLanguageWithoutAnImprintRowShowsTheEnglishOne() {
        chooseLanguage("de")
        // Deletes the stored German imprint. flatMap runs the delete only after the lookup emits
        // the row.
        io(database.imprintDao().getByLocale("de").flatMap { database.imprintDao().delete(it) })
        assertTrue(shown(open()).contains("Example Publishing"))
    }
}
