/*
 * Drives the in-app purchase flow over the Play Billing client and reports its outcome through two
 * channels. connectBilling connects on an io thread, stores the client, runs the connection
 * through a chain of mappers and handlers, and publishes view states to purchaseStateSubject on
 * the main thread. Purchase callbacks arrive in purchasesUpdatedListener, which consumes completed
 * purchases and signals syncSubject, or errors it. launchBillingFlow needs both the client and
 * packageSkuDetails to be set first, and resetSyncAndSchedule runs the resetTimestamp use case,
 * syncs the product purchases and then schedules further syncs.
 */
package app.iap.purchase

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.core.repository.HistoryRepository
import app.data.cache.IAPUtil
import app.data.cloud.PurchaseRepository
import app.presentation.addDisposable
import app.ui.BaseViewModel
import app.ui.BillingActivity
import app.scheduling.SyncScheduler
import app.usecase.sync.MetadataUseCase
import app.util.LiveDataTransfer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import de.bz.android.freundschaftsspruecheall.domain.exceptions.BillingException
import de.bz.android.freundschaftsspruecheall.domain.model.AppBuildConfig
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * View model handling the purchase of the in-app product.
 */
class PurchaseManager(private val appContext: Context,
                      private val syncScheduler: SyncScheduler,
                      private val resetTimestamp: MetadataUseCase,
                      internal val appBuildConfig: AppBuildConfig,
                      internal val iapRepository: HistoryRepository)
    : BaseViewModel() {

    /**
     * Set only by connectToGooglePlay's doOnNext; reading it earlier throws
     * UninitializedPropertyAccessException, which launchBillingFlow guards against.
     */
    lateinit var billingClient: BillingClient

    /**
     * Never assigned in this class; launchBillingFlow refuses to run until it has been set.
     */
    lateinit var packageSkuDetails: SkuDetails

    /**
     * Subject for emitting state of sync.
     */
    var syncSubject: PublishSubject<Unit> = PublishSubject.create()
        private set

    /**
     * Carries either a view state or an error, and PurchaseStateObserver checks the error first.
     * As with any LiveData.setValue, writes must happen on the main thread.
     */
    val purchaseStateSubject = MutableLiveData<LiveDataTransfer<PurchaseViewState>>()

    init {
        // Runs before purchasesUpdatedListener below is initialized, since initializers run in
        // declaration order; syncSubject and purchaseStateSubject, declared above, already exist
        // at this point.
        PurchaseUpdatesSubscription(this).also { addDisposable(it) }
    }

    /**
     * Handed to the billing connection in connectToGooglePlay, so purchase results from the
     * billing flow land here.
     */
    private val purchasesUpdatedListener = object : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
            when {
                billingResult.responseCode == 0 -> { // BillingClient.BillingResponseCode.OK
                    if (purchases != null && purchases.isNotEmpty()) {
                        // Pending purchases are skipped: for [PURCHASED, PENDING] only the first
                        // can be consumed, and the success signal still fires.
                        val completedPurchases = purchases.filter {
                            it.purchaseState == Purchase.PurchaseState.PURCHASED
                        }
                        if (completedPurchases.isNotEmpty()) {
                            for (purchase: Purchase in completedPurchases) {
                                acknowledgePurchase(purchase)
                            }
                            // Sent once per callback, however many purchases were consumed, and
                            // without waiting for consumeAsync to finish.
                            syncSubject.onNext(Unit)
                        } else {
                            val e = BillingException("Purchase is not completed yet and cannot be acknowledged.")
                            // An error terminates the PublishSubject, so any later onNext on it is
                            // not delivered.
                            syncSubject.onError(e)
                        }
                    } else {
                        val e = BillingException("Error occurred. Purchase cannot be acknowledged.")
                        syncSubject.onError(e)
                    }
                }
                billingResult.responseCode == 1 -> { // BillingClient.BillingResponseCode.USER_CANCELED
                    val message = "User canceled purchase"
                    val e = BillingException(message)
                    Timber.e(e)
                    syncSubject.onError(e)
                }
                else -> {
                    val message = "Purchase failed: ${billingResult.responseCode}"
                    val e = BillingException(message)
                    syncSubject.onError(e)
                }
            }
        }
    }

    /**
     * Connecting the buyer to Google Play
     *
     * @return Google Play billing client connection.
     */
    fun connectToGooglePlay(): Observable<BillingClient> {
        // Every emitted client overwrites billingClient, so the field holds the most recent
        // connection.
        return IAPUtil.connectToGooglePlay(appContext, purchasesUpdatedListener)
            .doOnNext(object: Consumer<BillingClient> {
                override fun accept(t: BillingClient) {
                    billingClient = t
                }
            })
    }

    /**
     *
     * This method connects the client (user) to Google Play and
     * sets the internal purchase state subject with the fetched data.
     *
     */
    fun connectBilling() {
        addDisposable {
            // The initial state is published synchronously before connecting, so connectBilling
            // must be called on the main thread.
            purchaseStateSubject.value = LiveDataTransfer(data = defaultPurchaseState())
            // The connection and the two mappers run on an io thread; from observeOn onward,
            // PurchaseStateReset and the handlers run on the main thread.
            connectToGooglePlay()
                .subscribeOn(Schedulers.io())
                .flatMap(PurchaseCacheMapper(this))
                .map(alreadyPurchasedMapper)
                .flatMapSingle(SkuDetailsQuery(this))
                .observeOn(AndroidSchedulers.mainThread())
                .map(PurchaseStateReset)
                .let { stateObservable ->
                    val purchaseHandler = PurchaseHandler(this)
                    val errorHandler = PurchaseQueryErrorHandler(this)
                    // RxKotlin subscribeBy takes onError, onComplete and onNext in that order, so
                    // errorHandler gets failures, PurchaseResetAction runs on completion and
                    // purchaseHandler receives each state.
                    stateObservable.subscribeBy(errorHandler, PurchaseResetAction, purchaseHandler)
                }
        }
    }

    /**
     * Resets the sync version, syncs the purchases again and schedules a sync.
     */
    fun resetSyncAndSchedule(): Single<Unit> {
        Timber.d("Resetting syncVersion, syncing again.")
        // The sync only starts after the reset use case succeeds, and a failure of either one
        // skips the scheduling.
        return resetTimestamp.buildUseCaseSingle(Unit)
            .flatMap(object: Function<Unit, Single<Unit>> {
                override fun apply(p1: Unit): Single<Unit> {
                    // The repository must be a PurchaseRepository; otherwise the cast throws and
                    // the Single fails.
                    return (iapRepository as PurchaseRepository)
                        .sync(appBuildConfig.iapProductKey)
                }
            })
            .doOnSuccess(object: Consumer<Unit> {
                override fun accept(t: Unit) {
                    syncScheduler.scheduleSync()
                }
            })
    }


    /**
     * Consumes a purchase that is not acknowledged yet, asynchronously.
     */
    fun acknowledgePurchase(purchase: Purchase?) {
        // Null, already acknowledged and non-PURCHASED purchases are ignored; the method returns
        // before any token is sent.
        if (purchase != null && !purchase.isAcknowledged &&
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val p = ConsumeParams.newBuilder().apply {
                setPurchaseToken(purchase.purchaseToken)
            }.build()

            // Fire-and-forget: the result is ignored and only a debug line is logged.
            // billingClient must already be initialized here.
            billingClient.consumeAsync(p) { _, _ ->
                Timber.d("Purchase acknowledged!")
            }
        }
    }


    /**
     * Launches async billing flow for launching of a purchase window.
     */
    fun launchBillingFlow(activity: BillingActivity) {
        // Both checks throw NullPointerException, which PurchaseStateObserver turns into the
        // generic error toast when it arrives as a transfer error.
        if (!::billingClient.isInitialized) {
            throw NullPointerException("Billing Client not initialized")
        }
        if (!::packageSkuDetails.isInitialized) {
            throw NullPointerException("Purchase package not loaded")
        }
        val params = BillingFlowParams.newBuilder().apply {
            setSkuDetails(packageSkuDetails)
        }.build()

        // Opens the Play purchase window; its outcome is not returned here but reported through
        // the purchases-updated callback.
        billingClient.launchBillingFlow(activity, params)
    }


    override fun onCleared() {

    }
}
