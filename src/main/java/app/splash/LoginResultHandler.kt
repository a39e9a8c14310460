/*
 * Observes the login result and feeds it into the activity's progress subject. A true payload
 * emits one value and then completes the subject.
 */
package app.splash

import androidx.lifecycle.Observer
import app.util.LiveDataTransfer
import de.bz.android.freundschaftsspruecheall.view.ui.splash.SplashScreenActivity

class LoginResultHandler(
    private val activity: SplashScreenActivity
) : Observer<LiveDataTransfer<Boolean>> {

    override fun onChanged(result: LiveDataTransfer<Boolean>) {
        if (result.data == true) {
            activity.progressSubject.onNext(Unit)
            activity.progressSubject.onComplete()
        } else {
            // When the result is not true and carries no error, nothing is signalled and the
            // subject stays open.
            result.error?.let(activity.progressSubject::onError)
        }
    }
}
