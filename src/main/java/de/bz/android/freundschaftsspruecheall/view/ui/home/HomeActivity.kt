/*
 * Runs the home screen, which shows one poem at a time and lets the user step through, randomize,
 * favorite and share poems. inject builds the HomeViewModel and the ad, connectivity and test-mode
 * dependencies, and onCreate needs all of them. onCreate binds the views and attaches one
 * HomeButtonClickListener per button, keyed by index. It also observes the view model's loading,
 * game status, poem and interstitial LiveData, and outside test mode it creates and requests a
 * banner ad. onResume then loads either the poem id passed in the intent or a random poem. The
 * options menu opens the favorites, settings and imprint screens, and opens the purchase screen
 * only after a blocking connectivity check succeeds.
 */
package de.bz.android.freundschaftsspruecheall.view.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.core.model.Maybe
import app.core.repository.ThemeRepository
import app.poems.core.main.view.R
import app.di.Markers
import app.di.DaggerAppComponent
import app.ui.BillingActivity
import gamelevel.dialog.GameLevelDialog
import home.observers.ButtonsEnabledObserver
import home.observers.GameStatusObserver
import app.poems.core.main.view.ui.home.HomeBannerAdListener
import app.poems.core.main.view.ui.home.HomeViewModel
import home.observers.InterstitialObserver
import app.poems.core.main.view.ui.home.PoemObserver
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import de.bz.android.freundschaftsspruecheall.domain.exceptions.NoInternetConnectionException
import de.bz.android.freundschaftsspruecheall.domain.model.AppBuildConfig
import de.bz.android.freundschaftsspruecheall.view.ui.favorites.FavoritesActivity
import de.bz.android.freundschaftsspruecheall.view.ui.iap.PurchaseActivity
import de.bz.android.freundschaftsspruecheall.view.ui.imprint.ImprintActivity
import de.bz.android.freundschaftsspruecheall.view.ui.settings.SettingsActivity
import common.util.CommonUtils
import timber.log.Timber

/**
 * First entry screen of the app.
 *
 * Displays poems and lets the user favorite and share them.
 * It also shows adverts to the user.
 */
class HomeActivity : BillingActivity() {

    //region Variables - Dependency Injection
    lateinit var appBuildConfig: AppBuildConfig
    /**
     * Checks connectivity before the purchase screen is opened from the menu.
     */
    private lateinit var deviceRepository: ThemeRepository
    /**
     * Decides whether onCreate creates and loads the banner ad.
     */
    private lateinit var isTestMode: Maybe<Boolean>

    //endregion

    //region Variables - Class

    /**
     * The poem id given with the starting intent, if any.
     */
    private var poemId: Long? = null

    //endregion

    //region Variables - UI

    private lateinit var toolbar: Toolbar
    lateinit var pbGameProgress: ProgressBar
    private lateinit var previousBtn: ImageButton
    lateinit var favoriteBtn: ImageButton
    private lateinit var randomBtn: ImageButton
    private lateinit var shareBtn: ImageButton
    private lateinit var nextButton: ImageButton
    lateinit var tvPoemId: TextView
    lateinit var tvPoemContent: TextView
    lateinit var bannerAdConainer: LinearLayout
    lateinit var bannerAd: AdView
    lateinit var interstitialAd: InterstitialAd
    var gameLevelDialog: GameLevelDialog? = null

    //endregion

    override val layoutId: Int
        get() = R.layout.home_activity

    //region Variables - ViewModel

    lateinit var homeViewModel: HomeViewModel

    //endregion

    // region Methods Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar = findViewById(R.id.activityHomeToolbar)
        pbGameProgress = findViewById(R.id.activityHomePbGameProgress)
        tvPoemId = findViewById(R.id.activityHomeTvPoemId)
        tvPoemContent = findViewById(R.id.activityHomeTvPoemContent)
        previousBtn = findViewById(R.id.activityPoemPreviousBtn)
        favoriteBtn = findViewById(R.id.activityPoemFavoriteBtn)
        randomBtn = findViewById(R.id.activityPoemRandomBtn)
        shareBtn = findViewById(R.id.activityPoemShareBtn)
        nextButton = findViewById(R.id.activityPoemNextBtn)
        bannerAdConainer = findViewById(R.id.homeActivityLlBannerAd)

        toolbar.title = CommonUtils.formatTitle(this, R.string.app_name)
        setSupportActionBar(toolbar)

        // The indices map to actions in HomeButtonClickListener: 0 previous, 1 toggle favorite, 2
        // random, 3 share, 4 next.
        previousBtn.setOnClickListener(HomeButtonClickListener(0, this))
        favoriteBtn.setOnClickListener(HomeButtonClickListener(1, this))
        randomBtn.setOnClickListener(HomeButtonClickListener(2, this))
        shareBtn.setOnClickListener(HomeButtonClickListener(3, this))
        nextButton.setOnClickListener(HomeButtonClickListener(4, this))

        // Grab the given poem id from intent
        intent?.extras?.let {
            // If the extras exist but lack this key, getLong returns 0, so poemId becomes 0L
            // instead of staying null.
            poemId = it.getLong(poemIdKey())
        }

        // Only an exact false value creates the ad. bannerAd is lateinit and assigned only here,
        // so any later use of it must sit behind the same check.
        if (isTestMode.value == false) {
            bannerAd = AdView(this)
            bannerAd.setAdSize(AdSize.SMART_BANNER)
            bannerAd.setAdUnitId(appBuildConfig.adMobConfig.bannerUnitId)
            bannerAd.setAdListener(HomeBannerAdListener(this))
        }

        // The same buttons wired above are handed to ButtonsEnabledObserver, which receives the
        // view model's isLoading state.
        val buttons = arrayOf(previousBtn, favoriteBtn, randomBtn, shareBtn, nextButton)
        homeViewModel.isLoading.observe(this, ButtonsEnabledObserver(buttons))
        homeViewModel.gameStatus.observe(this, GameStatusObserver(this))
        homeViewModel.poem.observe(this, PoemObserver(this))
        homeViewModel.interstitial.observe(this, InterstitialObserver(this))

        // This repeats the check at the top so bannerAd is guaranteed to be initialized before
        // loadAd is called.
        if (isTestMode.value == false) {
            // Load the banner ad
            val adRequestBuilder = AdRequest.Builder()

            if (homeViewModel.isNonPersonalized()) {
                val extras = Bundle()
                // Request non-personalized ads
                extras.putString("npa", "1")
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }

            val adRequest = adRequestBuilder.build()

            bannerAd.loadAd(adRequest)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        MenuInflater(this).inflate(R.menu.home_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    @SuppressLint("CheckResult")
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item gives a null itemId, which matches no branch and falls through to super.
        when (item?.itemId) {
            R.id.homeMenuFavorites -> FavoritesActivity.start(this)
            R.id.homeMenuSettings -> SettingsActivity.start(this);
            R.id.homeMenuImprint -> ImprintActivity.start(this);
            R.id.morePoems -> {
                // If the connectivity check throws, PurchaseActivity is not started. blockingGet
                // wraps the checked NoInternetConnectionException, so only the exception's cause
                // goes to handleError, and a null cause shows no toast.
                try {
                    // blockingGet blocks the calling thread until the check finishes. Its value is
                    // ignored, and only whether it throws matters.
                    deviceRepository
                        .isConnected()
                        .blockingGet()

                    PurchaseActivity.start(this, true);
                } catch (exception: Exception) {
                    handleError(exception.cause)
                }
            }
        }
        // super runs for every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * poemId is kept for the activity's lifetime. Every resume after a launch with an id reloads
     * that same poem, while a launch without an id gets a new random poem on each resume.
     */
    public override fun onResume() {
        super.onResume()

        // Show the given poem if there is one, otherwise a random poem
        poemId
            ?.let { homeViewModel.loadPoem(it, true) }
            ?: homeViewModel.randomPoem();
    }

    // endregion

    // region Methods - Dependency Injection
    override fun inject(injector: Markers) {
        // Same cast as in FavoritesActivity. Other Markers implementations throw
        // ClassCastException.
        val component = injector as DaggerAppComponent.AppComponent
        // The view model's dependencies come from component, while the settings, scheduler and
        // build config come from this nested appComponent.
        val appComponent = component.appComponent
        // The arguments are positional: random, by-id, previous and next poem use cases, then the
        // set-favorite use case, the three gamification use cases, the settings and the come-back
        // scheduler. Reordering them here or in the HomeViewModel constructor would swap
        // behaviours wherever the types match.
        homeViewModel = HomeViewModel(
            component.useCaseFactory.provideRandomPoemUseCase(component.provideDbPoemsRepository(), component.provideIncreaseReadsCountUseCase()),
            component.useCaseFactory.providePoemByIdUseCase(component.provideDbPoemsRepository(), component.provideIncreaseReadsCountUseCase()),
            component.useCaseFactory.providePreviousPoemUseCase(component.provideDbPoemsRepository(), component.provideIncreaseReadsCountUseCase()),
            component.useCaseFactory.provideNextPoemUseCase(component.provideDbPoemsRepository(), component.provideIncreaseReadsCountUseCase()),
            component.useCaseFactory.provideSetFavoriteUseCase(
                component.provideFavoriteRepository(),
                component.provideDbFavoriteRepository(),
                component.useCaseFactory.provideIncreaseFavoritesCountUseCase(component.provideGamificationRepository())),
            component.useCaseFactory.provideGamificationPoemsUseCase(component.provideGamificationRepository(), component.provideDbPoemsRepository()),
            component.useCaseFactory.provideGamificationLevelUseCase(component.provideGamificationRepository()),
            component.useCaseFactory.provideGamificationStatsUseCase(component.provideGamificationRepository()),
            appComponent.provideSettings(),
            appComponent.appModule.createComeBackScheduler(appComponent.provideWorkManager(),
                appComponent.appBuildConfigProvider.get()))

        // onCreate reads adMobConfig.bannerUnitId from this config for the banner ad.
        appBuildConfig = appComponent.appBuildConfigProvider.get()
        // onOptionsItemSelected uses this for the blocking check before the purchase screen opens.
        deviceRepository = component.provideConnectivityChecker()
        isTestMode = component.activityModule.createEnabledFlag()
    }

    // endregion

    // region Overrides - Error Handling

    override fun handleError(throwable: Throwable?) {
        // Every error is logged. Only NoInternetConnectionException also shows a toast, and any
        // other error is only logged.
        Timber.e(throwable)

        if(throwable is NoInternetConnectionException) {
            Toast.makeText(this, R.string.noInternetConnection, Toast.LENGTH_SHORT).show()
        }
    }

    // endregion

    // region Classes

    /**
     * Starts this activity.
     */
    companion object Launcher {

        /**
         * Starts HomeActivity.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, HomeActivity::class.java))
        }
        /**
         * Starts HomeActivity with a specific given poem id.
         */
        fun start(context: Context, poemId: Long) {
            val intent = Intent(context, HomeActivity::class.java)
            // Uses the same key that onCreate reads, so the id sent here becomes poemId there.
            intent.putExtra(poemIdKey(), poemId)
            context.startActivity(intent)
        }

        /**
         * Being private in the companion object still lets the HomeActivity class call it, so
         * sender and reader share a single key.
         */
        private fun poemIdKey(): String {
            return "poemId"
        }
    }

    //endregion
}
