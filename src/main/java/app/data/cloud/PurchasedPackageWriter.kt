/*
 * RxJava Function that, given a user's purchasedPackages reference, writes one package entry and
 * emits Unit once Firebase confirms the write.
 */
package app.data.cloud

import com.google.firebase.database.DatabaseReference
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Writes the purchased package into the user's purchasedPackages node, e.g.
 * purchasedPackages/<uid>/a_b_c = a_b_c.
 */
class PurchasedPackageWriter(private val packageName: String)
    : Function<DatabaseReference, Single<Unit>> {
    override fun apply(userPurchasedPackagesReference: DatabaseReference): Single<Unit> {
        // Firebase keys cannot contain '.', so a.b.c is stored as key and value a_b_c.
        val updatedName = packageName.replace(".", "_")
        // awaitTask calls setValue only on subscription, and a rejected write fails the returned
        // Single.
        return awaitTask {
            userPurchasedPackagesReference
                .child(updatedName)
                .setValue(updatedName)
        }
    }
}
