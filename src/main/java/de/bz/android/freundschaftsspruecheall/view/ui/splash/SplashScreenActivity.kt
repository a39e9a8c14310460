/*
 * Runs the startup screen. In onCreate it initializes Mobile Ads with the build config's AdMob id,
 * starts analytics with the user's stored opt-out flag, and subscribes result handlers to the view
 * model's login and purchase states. On each resume it starts a delay action and a load action and
 * triggers an anonymous login. Failures reach handleError: a timeout shows a retry dialog, and a
 * missing connection goes straight to home. The inject method assembles the view model from a
 * login use case, a sync use case built over Firebase and local repositories, and a cache use
 * case, and it also supplies the build config and settings that onCreate reads.
 */
package de.bz.android.freundschaftsspruecheall.view.ui.splash

import android.os.Bundle
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import app.core.repository.ShareRepository
import app.di.ContextFactory
import app.di.DaggerAppComponent
import app.di.Markers
import app.res.R
import app.splash.DismissRetryListener
import app.splash.FinishClickListener
import app.splash.LoginResultHandler
import app.splash.PurchaseResultHandler
import app.splash.SplashDelayAction
import app.splash.SplashLoadAction
import app.splash.SplashViewModel
import app.presentation.addDisposable
import app.ui.BillingActivity
import app.util.Analytics

import de.bz.android.freundschaftsspruecheall.domain.exceptions.NoInternetConnectionException
import de.bz.android.freundschaftsspruecheall.domain.model.AppBuildConfig
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeoutException

import com.google.android.gms.ads.MobileAds

import dagger.internal.Preconditions

import kotlin.jvm.internal.Ref

import timber.log.Timber

class SplashScreenActivity : BillingActivity() {
    override val layoutId: Int = R.layout.activity_splash_screen

    /**
     * 2000 milliseconds, that is two seconds.
     */
    val delayMillis: Long = 2000
    /**
     * 180 seconds, that is three minutes.
     */
    val timeoutSeconds: Long = 180

    /**
     * A PublishSubject replays nothing, so only subscribers present at emission time receive a
     * progress signal.
     */
    val progressSubject: PublishSubject<Unit> = PublishSubject.create()
    lateinit var splashScreenViewModel: SplashViewModel
    lateinit var syncLoading: ProgressBar
    lateinit var appBuildConfig: AppBuildConfig
    lateinit var cacheRepository: ShareRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        syncLoading = findViewById(R.id.splash_screen_pb_sync)

        // appBuildConfig and cacheRepository are set in inject, which must have run before this
        // point.
        val adMobConfig = appBuildConfig.adMobConfig
        MobileAds.initialize(this, adMobConfig.applicationId)
        Analytics.initialize(
            this,
            cacheRepository.isAnalyticsOptOut(),
            appBuildConfig.flurryApiKey
        )
        // Both handlers are bound to this activity's lifecycle, so they receive updates only while
        // it is active.
        splashScreenViewModel.loginState.observe(this, LoginResultHandler(this))
        splashScreenViewModel.shouldShowPurchase.observe(this, PurchaseResultHandler(this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so returning to this screen starts the delay,
        // load and login again.
        startSync()
    }

    fun navigateToHome() {
        HomeActivity.start(this)
        // Finishing the splash keeps Back on the home screen from returning here.
        finish()
    }

    fun startSync() {
        // Both actions go through addDisposable, along with the login call below, each time sync
        // starts.
        addDisposable(SplashDelayAction(this))
        addDisposable(SplashLoadAction(this))
        splashScreenViewModel.loginAnonymously()
    }

    override fun handleError(throwable: Throwable?) {
        // Every error is logged, but only the two types checked below change the screen. Any other
        // error is only logged.
        Timber.e(throwable)
        if (throwable is TimeoutException) {
            // Holder handed to the retry listener so it can reach the dialog once created.
            val dialog = Ref.ObjectRef<AlertDialog?>()
            dialog.element = null
            // The dialog cannot be cancelled, so the user has to pick one of the two buttons.
            dialog.element = AlertDialog.Builder(this)
                .setTitle(R.string.timeOut)
                .setCancelable(false)
                .setMessage(R.string.timeOutMessage)
                .setPositiveButton(R.string.yes, DismissRetryListener(this, dialog))
                .setNegativeButton(R.string.no, FinishClickListener(this))
                .create()
            dialog.element?.show()
        } else if (throwable is NoInternetConnectionException) {
            // With no connection, sync is skipped and the app continues to home.
            HomeActivity.start(this)
            finish()
        }
    }

    override fun inject(injector: Markers) {
        // Fails with ClassCastException for other Markers implementations.
        injector as DaggerAppComponent.AppComponent
        val context = ContextFactory.provideContext(injector.appComponent.appModule)
        val database = injector.appComponent.poemsDatabaseProvider.get()
        val loginUseCase = injector.useCaseFactory.provideLoginUseCase(injector.provideLoginRepository())
        // Throws NullPointerException with this message if the factory returned null.
        Preconditions.checkNotNull(loginUseCase, "Cannot return null from a non-@Nullable @Provides method")
        // The Firebase poems, metadata and imprint repositories each get the connectivity checker,
        // the Firebase database and the locale repository. The argument order differs between
        // these providers. Each Firebase repository is paired with its database counterpart.
        val synchronization = injector.useCaseFactory.provideSyncUseCase(
            injector.repositoryModule.provideSyncRepository(
                ContextFactory.provideContext(injector.appComponent.appModule),
                injector.repositoryModule.provideFirebasePoemsRepository(
                    injector.provideConnectivityChecker(),
                    injector.provideFirebaseDatabase(),
                    DaggerAppComponent.provideLocaleRepository(injector.appComponent)
                ),
                injector.provideDbPoemsRepository(),
                injector.repositoryModule.provideFirebaseMetadataRepository(
                    injector.provideFirebaseDatabase(),
                    injector.provideConnectivityChecker(),
                    DaggerAppComponent.provideLocaleRepository(injector.appComponent)
                ),
                injector.provideDbMetadataRepository(),
                injector.provideFavoriteRepository(),
                injector.repositoryModule.provideFirebaseImprintRepository(
                    injector.provideConnectivityChecker(),
                    DaggerAppComponent.provideLocaleRepository(injector.appComponent),
                    injector.provideFirebaseDatabase()
                ),
                injector.provideDbImprintRepository(),
                injector.provideConnectivityChecker(),
                injector.provideScreenPresenter()
            )
        )
        val cacheUseCase = injector.useCaseFactory.provideCacheUseCase(injector.appComponent.provideSettings())
        Preconditions.checkNotNull(cacheUseCase, "Cannot return null from a non-@Nullable @Provides method")
        // The value named syncRepository holds the screen presenter and becomes the view model's
        // last argument.
        val syncRepository = injector.provideScreenPresenter()

        splashScreenViewModel = SplashViewModel(
            context,
            database,
            loginUseCase,
            synchronization,
            cacheUseCase,
            syncRepository
        )
        appBuildConfig = injector.appComponent.appBuildConfigProvider.get()
        cacheRepository = injector.appComponent.provideSettings()
    }
}
