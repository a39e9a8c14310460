package app.data.cloud

import app.core.repository.HistoryRepository
import app.core.repository.NotificationRepository
import app.core.repository.ThemeRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase

class PurchaseRepository(
    private val deviceRepository: ThemeRepository,
    internal val loginRepository: NotificationRepository,
    private val firebaseDatabase: FirebaseDatabase,
    internal val firebaseAuth: FirebaseAuth
) : HistoryRepository {

    /**
     * Per-user node under which PurchasedPackageMapper writes purchased package names, e.g.
     * purchasedPackages/<uid>/a_b_c.
     */
    fun purchasedPackageReference(uid: String) =
        firebaseDatabase.getReference("purchasedPackages").child(uid)
}
