/*
 * Runs the splash screen's startup work through RxJava use cases and reports the outcomes to
 * observers through LiveData. loginAnonymously chains login, initial database population and
 * content sync, and publishes success or the failure in loginState. checkPurchaseState publishes a
 * yes/no answer in shouldShowPurchase. Work runs on the io scheduler and results are set on the
 * main thread. Subscriptions are registered through addDisposable, and onCleared disposes the
 * three use cases.
 */
package app.splash

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.core.repository.HistoryRepository
import app.presentation.addDisposable
import app.ui.BaseViewModel
import app.usecase.cache.IncreaseAndCheckPurchaseUseCase
import app.usecase.login.IsLoggedInUseCase
import app.usecase.sync.SyncPoemsUseCase
import app.data.cache.PurchaseCacheWriter
import app.util.LiveDataTransfer
import de.bz.android.freundschaftsspruecheall.data.db.PoemsDatabase
import de.bz.android.freundschaftsspruecheall.domain.exceptions.NoInternetConnectionException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SplashViewModel(
    private val appContext: Context,
    private val poemsDatabase: PoemsDatabase,
    private val anonymouslyLoginToFirebase: IsLoggedInUseCase,
    private val syncContent: SyncPoemsUseCase,
    private val getPurchaseState: IncreaseAndCheckPurchaseUseCase,
    private val iapRepository: HistoryRepository
) : BaseViewModel() {

    /**
     * Set once per loginAnonymously run: either data true on success, or only the error.
     */
    val loginState = MutableLiveData<LiveDataTransfer<Boolean>>()
    /**
     * True only when the purchase use case answers true and the loaded purchase state is empty.
     * Any other answer or any error gives false.
     */
    val shouldShowPurchase = MutableLiveData<Boolean>()

    override fun onCleared() {
        anonymouslyLoginToFirebase.dispose()
        syncContent.dispose()
        getPurchaseState.dispose()
    }

    /**
     * Each call starts a new subscription. Errors are logged and mapped to false, so observers
     * always receive an answer.
     */
    fun checkPurchaseState()  {
        addDisposable {
            getPurchaseState.buildUseCaseSingle(Unit)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    // Example: the use case answers true and loadPurchaseState yields an empty
                    // list, so the result is true. A non-empty list gives false, and a false
                    // answer skips loading entirely.
                    if (it)
                        PurchaseCacheWriter.loadPurchaseState(appContext, iapRepository)
                            .map(IsEmptyPredicate)
                    else Single.just(false)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e(it,"Show purchase on error")
                        shouldShowPurchase.value = false
                    },
                    onSuccess = {
                        Timber.d("Show purchase on complete")
                        shouldShowPurchase.value = it
                    }
                )
        }
    }

    /**
     * Login, then initial data, then content sync. A login that fails for want of a connection
     * goes on with the initial data; any other first failure skips the remaining steps and is
     * posted as an error in loginState.
     */
    fun loginAnonymously() {
        addDisposable {
            anonymouslyLoginToFirebase.buildUseCaseSingle(Unit)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onErrorResumeNext {
                    // In case no connection is available, directly initialize the database.
                    if (it is NoInternetConnectionException) {
                        poemsDatabase.populateInitialData(appContext)
                        Single.just(Unit)
                    } else {
                        Single.error(it)
                    }
                }
                .flatMap {
                    // Runs after login or its offline fallback, on the io scheduler set above.
                    Single.fromCallable { poemsDatabase.populateInitialData(appContext) }
                }
                .flatMap {
                    // Sync runs only after both earlier steps succeed. Its emitted value is
                    // discarded and success is reported as true.
                    syncContent.buildUseCaseSingle(Unit)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        loginState.value = LiveDataTransfer(error = it)
                    },
                    onSuccess = {
                        loginState.value = LiveDataTransfer(data = AlwaysTrueSupplier())
                    }
                )
        }
    }
}
