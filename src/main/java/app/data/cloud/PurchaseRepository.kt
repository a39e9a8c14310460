package app.data.cloud

import app.core.repository.HistoryRepository
import app.core.repository.NotificationRepository
import app.core.repository.ThemeRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import io.reactivex.Single

class PurchaseRepository(
    private val deviceRepository: ThemeRepository,
    internal val loginRepository: NotificationRepository,
    private val firebaseDatabase: FirebaseDatabase,
    internal val firebaseAuth: FirebaseAuth
) : HistoryRepository {

    /**
     * Per-user node under which PurchasedPackageWriter writes purchased package names, e.g.
     * purchasedPackages/<uid>/a_b_c.
     */
    fun purchasedPackageReference(uid: String) =
        firebaseDatabase.getReference("purchasedPackages").child(uid)

    /**
     * Writes purchasedPackages/<uid>/<package> for the signed-in user. A failed write is only
     * logged, so the purchase flow goes on.
     */
    override fun sync(packageName: String): Single<Unit> =
        deviceRepository.isConnected()
            .flatMap(AwaitLoginMapper(this))
            .map(CurrentUserIdMapper(this))
            .map(PurchasedPackageRefMapper(this))
            .flatMap(PurchasedPackageWriter(packageName))
            .onErrorResumeNext(PurchaseLogErrorHandler)

    /**
     * The package names under purchasedPackages/<uid> of the signed-in user; any failure gives an
     * empty list.
     */
    override fun getPurchasedPackages(): Single<List<String>> =
        deviceRepository.isConnected()
            .flatMap(AwaitLoginMapper(this))
            .map(CurrentUserIdMapper(this))
            .flatMap(PurchasedPackageMapper(this))
            .toObservable()
            .flatMapIterable { it.children }
            .collect({ mutableListOf<CharSequence?>() }, ListAppender)
            .map(ListMapper)
            .onErrorReturn(FetchErrorLogger)
}
