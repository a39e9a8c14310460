/*
 * Exposes sign-in state as RxJava Singles backed by FirebaseAuth. One reports whether a user is
 * present, one makes sure a user exists by signing in anonymously when needed, and one fails with
 * a TimeoutException after ten seconds. Nothing in this class combines the sign-in and timeout
 * Singles, so they run independently unless a caller joins them.
 */
package app.data.cloud

import app.core.repository.NotificationRepository
import app.core.repository.ThemeRepository
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import de.bz.android.freundschaftsspruecheall.domain.exceptions.AuthenticationException
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class AuthRepositoryImpl(
    private val firebaseAuth: FirebaseAuth,
    internal val deviceRepository: ThemeRepository
) : NotificationRepository {
    override val isLoggedIn: Single<Boolean>
        get() {
            // The user check runs when the getter is read, not when the Single is subscribed,
            // because Single.just holds that one boolean; a stored instance keeps reporting the
            // old state after later sign-ins.
            return Single.just(firebaseAuth.currentUser != null)
        }

    override val waitForLogin: Single<Unit>
        get() {
            // Signs in anonymously only when no user is present; with a signed-in user this Single
            // succeeds at once.
            return Single.create(SingleOnSubscribe<Unit> {
                if (firebaseAuth.currentUser == null) {
                    // The Firebase Task result reaches the Rx emitter only through this completion
                    // listener, so the Single settles when the sign-in Task completes.
                    firebaseAuth.signInAnonymously()
                        .addOnCompleteListener(object : OnCompleteListener<AuthResult> {
                            override fun onComplete(task: Task<AuthResult>) {
                                if (task.isSuccessful) {
                                    it.onSuccess(Unit)
                                } else {
                                    // The task's own exception is kept as the cause.
                                    val authenticationException = AuthenticationException(task.exception)

                                    it.onError(authenticationException)
                                }
                            }
                        })
                } else {
                    it.onSuccess(Unit)
                }
            }).observeOn(Schedulers.io())
        }

    /**
     * Emits one tick after ten seconds on the computation scheduler and turns it into a
     * TimeoutException, so this Single can never succeed and can only fail.
     */
    override val loginTimeout: Single<Unit>
        get() = Single.timer(
            10,
            TimeUnit.SECONDS,
            Schedulers.computation()
        )
            .flatMap(Function<Long, Single<Unit>> {
                Single.error(
                    TimeoutException("Login timeout")
                )
            })
}
