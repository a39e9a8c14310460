/*
 * Maps a user id string to its purchasedPackages/<uid> reference through the owning
 * PurchaseRepository.
 */
package app.data.cloud

import com.google.firebase.database.DatabaseReference
import io.reactivex.functions.Function

class PurchasedPackageRefMapper(private val owner: PurchaseRepository)
    : Function<String, DatabaseReference> {
    override fun apply(it: String): DatabaseReference = owner.purchasedPackageReference(it)
}
