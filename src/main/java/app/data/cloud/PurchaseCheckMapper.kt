package app.data.cloud

import io.reactivex.Single
import io.reactivex.functions.Function

class PurchaseCheckMapper(private val owner: AuthRepositoryImpl) : Function<Boolean, Single<Unit>> {

    override fun apply(isLoggedIn: Boolean): Single<Unit> {
        // A false flag signs in once connectivity emits, raced against the login timeout; a true
        // flag completes immediately. In ambArray the source that loses is disposed.
        return if (!isLoggedIn) {
            owner.deviceRepository.isConnected()
                .flatMap {
                    // the first of both sources to finish decides the result
                    Single.ambArray(
                        owner.waitForLogin,
                        owner.loginTimeout
                    )
                }
        } else {
            Single.just(Unit)
        }

    }
}
