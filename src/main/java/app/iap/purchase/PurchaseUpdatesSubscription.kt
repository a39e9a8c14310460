package app.iap.purchase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class PurchaseUpdatesSubscription(
    private val purchaseViewModel: PurchaseManager
) : () -> Disposable {
    override fun invoke(): Disposable {
        // Mapping runs on the io scheduler; only the result, error and completion handlers run on
        // the main thread, where views may be touched.
        return purchaseViewModel.purchaseUpdateSubject
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(ResetSyncMapper(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = PurchaseErrorHandler(this),
                onComplete = PurchaseCompleteHandler,
                onNext = PurchaseSuccessHandler(this)
            )
    }
}
