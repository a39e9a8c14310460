/*
 * Robolectric tests for the settings screen and the locale rules behind it: the analytics and
 * personalised-ads switches, the language spinner, and LocaleRepositoryImpl's choice of locale.
 * The opt-outs are shown inverted, so a checked switch means the stored opt-out is false. Picking
 * a different language and going back restarts the app from the splash screen in a cleared new
 * task. Picking the current language only closes the screen. Stored values are read back through
 * the component's provideSettings.
 */
package de.bz.android.freundschaftsspruecheall.view.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import app.data.cloud.LocaleRepositoryImpl
import app.data.cloud.StartCountRepository
import app.poems.shared.common.base.BaseApplication
import app.util.Analytics
import de.bz.android.freundschaftsspruecheall.R
import de.bz.android.freundschaftsspruecheall.TestSupport
import de.bz.android.freundschaftsspruecheall.TestSupport.database
import de.bz.android.freundschaftsspruecheall.TestSupport.io
import de.bz.android.freundschaftsspruecheall.domain.model.LocaleConfig
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity
import de.bz.android.freundschaftsspruecheall.view.ui.splash.SplashScreenActivity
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
import org.robolectric.annotation.Config
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Before
    fun setUp() = TestSupport.setUp()

    /**
     * A getter, so each use asks the current app component.
     */
    private val settings get() = (TestSupport.app as BaseApplication).appComponent.provideSettings()

    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /** Picks a language in the spinner as a user would, then lets the screen answer. */
    private fun choose(activity: SettingsActivity, position: Int) {
        activity.languageSpinner.setSelection(position)
        // The spinner's selection callback runs on the main looper. Idling it lets the screen
        // react before the test continues.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun analyticsOffIsKeptAndGermanRestartsTheAppWhileTheSameLanguageJustCloses() {
        TestSupport.launch()
        val first = open()
        // With nothing stored, analytics is on and its switch is checked. One click stores the
        // opt-out and disables Analytics at once.
        assertTrue(first.optOutOfAnalyticsSwitch.isChecked)
        first.optOutOfAnalyticsSwitch.performClick()
        assertTrue(settings.isAnalyticsOptOut())
        assertTrue(Analytics.disabled)
        first.finish()

        val same = open()
        // The stored opt-out reopens as an unchecked switch.
        assertFalse(same.optOutOfAnalyticsSwitch.isChecked)
        assertEquals(View.VISIBLE, same.languageSpinner.visibility)
        assertEquals("English", same.languageSpinner.selectedItem)
        // Position 1 keeps English, the current language, so back only finishes and starts
        // nothing.
        choose(same, 1)
        same.onBackPressed()
        assertTrue(same.isFinishing)
        assertNull(shadowOf(same).nextStartedActivity)

        val german = open()
        // Position 0 is German. Labels switch to German straight away, before leaving the screen.
        choose(german, 0)
        assertEquals("Analyse", german.optOutOfAnalyticsTv.text.toString())
        german.onBackPressed()
        val restart = shadowOf(german).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, restart.component?.className)
        // Both flags are required, so the restart replaces the whole task.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val reopened = open()
        assertEquals("Einstellungen", reopened.supportActionBar?.title.toString())
        assertEquals("Personalisierte Werbung", reopened.findViewById<TextView>(R.id.activitySettingsTvOptOutPersonalizedAds).text.toString())
        assertEquals("Deutsch", reopened.languageSpinner.selectedItem)
        // A fresh launch after the restart opens home on a poem from the German rows.
        val home = Robolectric.buildActivity(HomeActivity::class.java, TestSupport.launch().second).setup().get()
        val poem = home.findViewById<TextView>(R.id.activityHomeTvPoemContent)
        val shown = TestSupport.waitFor { poem.text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(shown in io(database.poemDao().getAllByLocale("de")).map { it.content })
    }

    @Test
    @Config(qualifiers = "de")
    fun userLocaleWinsOverDeviceAndConfigLocaleUnlessForced() {
        val prefs = TestSupport.app.getSharedPreferences("poems", Context.MODE_PRIVATE)
        // The repository is built directly over the same prefs, with de and en as the supported
        // codes, while the device is de. With no user choice, the device locale wins when
        // loadDeviceLocale is set, and the config's otherwise. A stored user_locale wins over both
        // unless forceConfigLocale is set, which gives the config's locale even over the user's.
        fun locale(config: LocaleConfig) = LocaleRepositoryImpl(config, StartCountRepository(prefs), arrayOf("de", "en")).getLocale()
        assertEquals("de", locale(LocaleConfig("en", forceConfigLocale = false, loadDeviceLocale = true)))
        assertEquals("en", locale(LocaleConfig("en", forceConfigLocale = false, loadDeviceLocale = false)))
        prefs.edit().putString("user_locale", "en").commit()
        assertEquals("en", locale(LocaleConfig("de", forceConfigLocale = false, loadDeviceLocale = true)))
        prefs.edit().putString("user_locale", "de").commit()
        assertEquals("de", locale(LocaleConfig("en", forceConfigLocale = false, loadDeviceLocale = false)))
        assertEquals("en", locale(LocaleConfig("en", forceConfigLocale = true, loadDeviceLocale = true)))
    }

    @Test
    fun aForcedLocaleHidesTheLanguageSpinner() {
        (TestSupport.app as BaseApplication).appComponent.localeConfigProvider =
            Provider { LocaleConfig("en", forceConfigLocale = true, loadDeviceLocale = false) }
        // The provider is replaced before opening, so the screen sees a forced locale and removes
        // the spinner from layout entirely.
        val activity = open()
        assertEquals(View.GONE, activity.findViewById<Spinner>(R.id.activitySettingsSpLanguage).visibility)
    }

    @Test
    fun optOutSwitchesStoreTheInverseOfTheirState() {
        (settings as StartCountRepository).prefs.edit().putBoolean("analytics_opt_out", true).commit()
        // With analytics_opt_out stored as true, the analytics switch opens unchecked. The
        // personalised-ads switch, with no opt-out stored, opens checked.
        val activity = open()
        assertFalse(activity.optOutOfAnalyticsSwitch.isChecked)
        assertTrue(activity.optOutOfPersonalizedAdsSwitch.isChecked)

        // Each click stores the inverse of the switch's new state, so two clicks on the ads switch
        // restore its first value.
        activity.optOutOfAnalyticsSwitch.performClick()
        assertFalse(settings.isAnalyticsOptOut())
        activity.optOutOfPersonalizedAdsSwitch.performClick()
        assertTrue(settings.isPersonalizedAdsOptOut())
        activity.optOutOfPersonalizedAdsSwitch.performClick()
        assertFalse(settings.isPersonalizedAdsOptOut())
    }
}
