/*
 * Waits the configured delay, then races the activity's progress subject against a timeout. On the
 * main thread, completion starts the purchase check and any error goes to the activity's handler.
 */
package app.splash

import de.bz.android.freundschaftsspruecheall.view.ui.splash.SplashScreenActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class SplashLoadAction(
    private val activity: SplashScreenActivity
) : () -> Disposable {

    override fun invoke(): Disposable {
        return Observable.timer(
            activity.delayMillis,
            TimeUnit.MILLISECONDS
        )
            .flatMap {
                // ambArray follows whichever source signals first and drops the other. With
                // delayMillis 1000 and timeoutSeconds 10, the subject has until 11 s after invoke
                // before the TimeoutException wins.
                Observable.ambArray(
                    activity.progressSubject,
                    Observable.timer(activity.timeoutSeconds, TimeUnit.SECONDS)
                        .map(TickToUnitMapper)
                        .flatMap(TimeoutErrorMapper)
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = activity::handleError,
                onComplete = { activity.splashScreenViewModel.checkPurchaseState() }
            )
    }
}
