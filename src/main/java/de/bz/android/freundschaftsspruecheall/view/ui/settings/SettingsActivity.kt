/*
 * Shows the settings screen, with switches for opting out of analytics and personalized ads and,
 * when the view model allows it, a language spinner. The inject method builds the view model and
 * the locale objects, and onCreate relies on them being set by the time super.onCreate returns.
 * The onCreate method records the current locale before the spinner can change it. Back and Up
 * compare that snapshot with the stored locale to decide whether to restart the app from the
 * splash screen. On each resume, loadSettings pushes a state that the SettingsObserver registered
 * in onCreate receives.
 */
package de.bz.android.freundschaftsspruecheall.view.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar

import app.core.repository.SearchRepository
import app.di.ContextFactory
import app.di.DaggerAppComponent
import app.di.Markers
import app.res.R
import app.settings.SettingsObserver
import app.settings.SettingsViewModel
import app.ui.BillingActivity
import app.util.LocaleContextWrapper

import de.bz.android.freundschaftsspruecheall.domain.model.LocaleConfig
import de.bz.android.freundschaftsspruecheall.view.ui.splash.SplashScreenActivity

import common.util.CommonUtils

class SettingsActivity : BillingActivity() {

    lateinit var toolbar: Toolbar
    lateinit var optOutOfPersonalizedAdsTv: TextView
    lateinit var optOutOfPersonalizedAdsSwitch: SwitchCompat
    lateinit var optOutOfAnalyticsSwitch: SwitchCompat
    lateinit var optOutOfAnalyticsTv: TextView
    lateinit var languageSpinner: Spinner
    /**
     * The locale code read in onCreate, before any spinner change. It is the baseline that
     * onBackPressed compares against.
     */
    lateinit var originalLocale: String
    lateinit var settingsViewModel: SettingsViewModel
    lateinit var localeRepository: SearchRepository
    lateinit var localeConfig: LocaleConfig

    companion object Launcher {
        /**
         * Lets other screens open settings without building the Intent themselves.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }

    override val layoutId: Int get() = R.layout.activity_settings

    override fun inject(injector: Markers) {
        // The cast throws ClassCastException if any other Markers implementation is passed in.
        // Both the view model and localeConfig draw from localeConfigProvider.
        injector as DaggerAppComponent.AppComponent
        settingsViewModel = SettingsViewModel(
            injector.appComponent.provideSettings(),
            ContextFactory.provideContext(injector.appComponent.appModule),
            injector.appComponent.localeConfigProvider.get()
        )
        localeRepository = DaggerAppComponent.provideLocaleRepository(injector.appComponent)
        localeConfig = injector.appComponent.localeConfigProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar = findViewById(R.id.activitySettingsToolbar)
        optOutOfAnalyticsSwitch = findViewById(R.id.activitySettingsSwOptOutAnalytics)
        optOutOfAnalyticsTv = findViewById(R.id.activitySettingsOptOutAnalytics)
        optOutOfPersonalizedAdsSwitch = findViewById(R.id.activitySettingsSwOptOutPersonalizedAds)
        optOutOfPersonalizedAdsTv = findViewById(R.id.activitySettingsTvOptOutPersonalizedAds)
        // Must be read before the spinner listener runs, because a selection saves a new locale.
        originalLocale = localeRepository.getLocale()

        // The language spinner is only found and wired here. When the locale is not configurable,
        // languageSpinner stays uninitialized, and any access to it throws
        // UninitializedPropertyAccessException.
        if (settingsViewModel.isLocaleConfigurable()) {
            languageSpinner = findViewById(R.id.activitySettingsSpLanguage)
            languageSpinner.visibility = View.VISIBLE
            languageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                // The position indexes supported_language_codes, while the visible labels come
                // from supported_languages. The two arrays must stay parallel, so position 2 picks
                // the third label and saves the third code. The screen is then relabeled in place
                // through a locale-wrapped context instead of being recreated.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    settingsViewModel.saveLocale(
                        resources.getStringArray(R.array.supported_language_codes)[position]
                    )

                    val localeContext = LocaleContextWrapper.applyLocaleConfig(this@SettingsActivity, localeConfig)
                    applyLocale(localeContext)
                }
            }
            val adapter = ArrayAdapter.createFromResource(
                this,
                R.array.supported_languages, android.R.layout.simple_spinner_item
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            languageSpinner.adapter = adapter

            val languageCodes = resources.getStringArray(R.array.supported_language_codes)
            // Preselects the stored locale by finding its code in the code array.
            languageSpinner.setSelection(languageCodes.indexOf(localeRepository.getLocale()))
        }

        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.title = CommonUtils.formatTitle(this, R.string.settings)
            it.setDisplayHomeAsUpEnabled(true)
        }
        // The observer is bound to this activity's lifecycle. Updates come from the loadSettings
        // call in onResume.
        settingsViewModel.getSettingsState().observe(this, SettingsObserver(this))
    }

    /**
     * A changed locale relaunches SplashScreenActivity with the task cleared, so every screen is
     * rebuilt in the new language. Otherwise this screen just finishes. super.onBackPressed is
     * never called.
     */
    override fun onBackPressed() {
        if (originalLocale != localeRepository.getLocale()) {
            val intent = Intent(this, SplashScreenActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            // Routes the toolbar Up arrow through the same locale check as Back.
            when (item.itemId) {
                android.R.id.home -> onBackPressed()
            }
        }
        // Reports every item as handled, including ones not matched above.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the switches reflect stored values after returning from
        // other screens.
        settingsViewModel.loadSettings()
    }

    fun applyLocale(localeContext: Context?) {
        // A null context leaves the texts unchanged. Otherwise the strings are resolved from the
        // given context, so they use its locale rather than the activity's.
        localeContext?.let {
            supportActionBar?.title = CommonUtils.formatTitle(it, R.string.settings)
            optOutOfPersonalizedAdsTv.text = CommonUtils.formatTitle(it, R.string.personalizedAdsOptOut)
            optOutOfAnalyticsTv.text = CommonUtils.formatTitle(it, R.string.analyticsOptOut)
        }
    }
}
