/*
 * Shows the sync progress view after a short wait. A timer fires 200 ms after the activity's
 * configured delay, and on completion syncLoading becomes visible on the main thread.
 */
package app.splash

import android.view.View
import de.bz.android.freundschaftsspruecheall.view.ui.splash.SplashScreenActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class SplashDelayAction(
    private val activity: SplashScreenActivity
) : () -> Disposable {

    override fun invoke(): Disposable {
        // Example: with delayMillis 1000, the view appears 1200 ms after invoke. Disposing the
        // returned handle cancels it, and errors go to handleError.
        return Observable.timer(
            activity.delayMillis + 200,
            TimeUnit.MILLISECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = activity::handleError,
                onComplete = { activity.syncLoading.visibility = View.VISIBLE }
            )
    }
}
