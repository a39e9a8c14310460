/*
 * Maps a user id to readSnapshot, which gets a provider that builds that user's purchased-package
 * reference.
 */
package app.data.cloud

import com.google.firebase.database.DataSnapshot
import io.reactivex.Single
import io.reactivex.functions.Function

class PurchasedPackageMapper(val purchaseRepository: PurchaseRepository) :
    Function<String, Single<DataSnapshot>> {
    override fun apply(userId: String): Single<DataSnapshot> {
        return readSnapshot(PurchasedPackageProvider(this, userId))
    }
}
