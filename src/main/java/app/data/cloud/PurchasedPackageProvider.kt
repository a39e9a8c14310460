/*
 * Each time it is invoked, it returns the purchased-package reference for the stored user id from
 * the mapper's repository.
 */
package app.data.cloud

import com.google.firebase.database.DatabaseReference

class PurchasedPackageProvider(
    val mapper: PurchasedPackageMapper,
    val userId: String
) : () -> DatabaseReference {
    override fun invoke(): DatabaseReference {
        val repository = mapper.purchaseRepository
        return repository.purchasedPackageReference(userId)
    }
}
