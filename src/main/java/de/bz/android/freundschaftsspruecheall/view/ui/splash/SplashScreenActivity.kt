package de.bz.android.freundschaftsspruecheall.view.ui.splash

import android.app.Dialog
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
import app.ui.BillingActivity
import app.util.Analytics

import de.bz.android.freundschaftsspruecheall.domain.exceptions.NoInternetConnectionException
import de.bz.android.freundschaftsspruecheall.domain.model.AppBuildConfig
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeoutException

import k.c.b.a.h.a.f22
import k.c.d.f.r.a.x0

import kotlin.jvm.internal.Ref

class SplashScreenActivity : BillingActivity() {
    override fun getLayoutId(): Int = R.layout.activity_splash_screen

    /**
     * 2000 ms is a 2 s delay. The 180 s timeout is 3 minutes.
     */
    val delayMillis: Long = 2000
    private val timeoutSeconds: Long = 180

    private val progressSubject: PublishSubject<Unit> = PublishSubject.create()
    lateinit var splashScreenViewModel: SplashViewModel
    lateinit var syncLoading: ProgressBar
    lateinit var appBuildConfig: AppBuildConfig
    lateinit var cacheRepository: ShareRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        syncLoading = findViewById(R.id.splash_screen_pb_sync)

        // Uses appBuildConfig and cacheRepository from inject. They are lateinit and throw if
        // inject has not run yet.
        val adMobConfig = appBuildConfig.adMobConfig
        f22.a().a(this, adMobConfig.applicationId, null)
        // The analytics opt-out is read once at startup. A change made in settings takes effect
        // after the restart through this screen.
        Analytics.initialize(
            this,
            cacheRepository.isAnalyticsOptOut(),
            appBuildConfig.flurryApiKey
        )
        splashScreenViewModel.loginState.observe(this, LoginResultHandler(this))
        splashScreenViewModel.shouldShowPurchase.observe(this, PurchaseResultHandler(this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen starts a new delay, load and anonymous
        // login.
        startSync()
    }

    /**
     * Finishing keeps the splash screen out of the back stack behind home.
     */
    fun navigateToHome() {
        HomeActivity.start(this)
        finish()
    }

    fun startSync() {
        // Both actions are registered as disposables so they can be cleaned up with the activity.
        addDisposable(SplashDelayAction(this))
        addDisposable(SplashLoadAction(this))
        splashScreenViewModel.loginAnonymously()
    }

    /**
     * Only a timeout or a missing connection changes the screen. Any other throwable, including
     * null, leaves it as is.
     */
    override fun handleError(throwable: Throwable?) {
        q.a.a.d.a(throwable)
        if (throwable is TimeoutException) {
            // Holder handed to the retry listener so it can reach the dialog once created.
            val dialog = Ref.ObjectRef<Dialog>()
            dialog.element = null
            // The dialog cannot be cancelled, so the user must choose: yes goes to the retry
            // listener, which holds the dialog, and no goes to the finish listener.
            dialog.element = AlertDialog.Builder(this)
                .setTitle(R.string.timeOut)
                .setCancelable(false)
                .setMessage(R.string.timeOutMessage)
                .setPositiveButton(R.string.yes, DismissRetryListener(this, dialog))
                .setNegativeButton(R.string.no, FinishClickListener(this))
                .create()
            dialog.element.show()
        } else if (throwable is NoInternetConnectionException) {
            // Without a connection the app still goes to home instead of showing an error.
            HomeActivity.start(this)
            finish()
        }
    }

    override fun inject(injector: Markers) {
        injector as DaggerAppComponent.AppComponent
        val context = ContextFactory.provideContext(injector.appComponent.appModule)
        val database = injector.appComponent.poemsDatabaseProvider.get()
        // The use cases and repositories are built first because the view model below takes them
        // all in its constructor.
        val loginUseCase = injector.useCaseModule.provideLoginUseCase(injector.provideAuthRepository())
        x0.b(loginUseCase, "Cannot return null from a non-@Nullable @Provides method")
        val synchronization = x0.a(
            injector.useCaseModule,
            x0.a(
                injector.dataModule,
                ContextFactory.provideContext(injector.appComponent.appModule),
                x0.a(
                    injector.dataModule,
                    injector.provideApiService(),
                    injector.provideDatabaseHelper(),
                    injector.appComponent.provideStringsRepository()
                ),
                injector.provideSyncMessageProvider(),
                x0.a(
                    injector.dataModule,
                    injector.provideDatabaseHelper(),
                    injector.provideApiService(),
                    injector.appComponent.provideStringsRepository()
                ),
                injector.provideDataSource(),
                injector.provideConnectivityChecker(),
                x0.a(
                    injector.dataModule,
                    injector.provideApiService(),
                    injector.appComponent.provideStringsRepository(),
                    injector.provideDatabaseHelper()
                ),
                injector.provideResourceProvider(),
                injector.provideApiService(),
                injector.provideSyncRepository()
            )
        )
        val cacheUseCase = injector.useCaseModule.provideCacheUseCase(injector.appComponent.provideSettings())
        x0.b(cacheUseCase, "Cannot return null from a non-@Nullable @Provides method")
        val syncRepository = injector.provideSyncRepository()

        splashScreenViewModel = SplashViewModel(
            context,
            database,
            loginUseCase,
            synchronization,
            cacheUseCase,
            syncRepository
        )
        // The provider is resolved, its result is not used here.
        injector.provideAppService()
        // Both fields are set here and read in onCreate for ads and analytics setup.
        appBuildConfig = injector.appComponent.appBuildConfigProvider.get()
        cacheRepository = injector.appComponent.provideSettings()
    }
}
