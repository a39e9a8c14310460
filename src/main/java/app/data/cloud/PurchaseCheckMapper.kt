package app.data.cloud

import io.reactivex.Single
import io.reactivex.functions.Function

class PurchaseCheckMapper(private val owner: AuthRepositoryImpl) : Function<Boolean, Single<Unit>> {

    override fun apply(it: Boolean): Single<Unit> {
        // A false flag fetches remote data once connectivity emits; a true flag completes
        // immediately. In ambArray the source that loses is disposed.
        return if (!it) {
            owner.deviceRepository.observeConnectivity()
                .flatMap {
                    // the first of both sources to finish decides the result
                    Single.ambArray(
                        owner.remoteRepository.fetchPoems(),
                        owner.remoteRepository.fetchImprint()
                    )
                }
        } else {
            Single.just(Unit)
        }

    }
}
