/*
 * Subscribes to the manager's syncSubject on the IO scheduler and turns each emission into a
 * Single through ResetSyncMapper. Results, errors and completion reach their handlers on the
 * Android main thread. Each handler receives this object and reaches the manager through
 * purchaseViewModel. The caller owns the returned Disposable and must dispose it to stop
 * listening.
 */
package app.iap.purchase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class PurchaseUpdatesSubscription(
    internal val purchaseViewModel: PurchaseManager
) : () -> Disposable {
    override fun invoke(): Disposable {
        return purchaseViewModel.syncSubject
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMapSingle(ResetSyncMapper(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = PurchaseErrorHandler(this),
                onComplete = UnitSupplier,
                onNext = PurchaseSuccessHandler(this)
            )
    }
}
