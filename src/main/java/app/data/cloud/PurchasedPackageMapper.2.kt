package app.data.cloud

import com.google.firebase.database.DatabaseReference
import io.reactivex.Single
import io.reactivex.functions.Function

class PurchasedPackageMapper(private val packageName: String)
    : Function<DatabaseReference, Single<Unit>> {
    override fun apply(userPurchasedPackagesReference: DatabaseReference): Single<Unit> {
        // Firebase keys cannot contain '.', so a.b.c is stored as key and value a_b_c.
        val updatedName = packageName.replace(".", "_")
        return k.c.d.f.r.a.x0.b {
            userPurchasedPackagesReference
                .child(updatedName)
                .setValue(updatedName)
        }
    }
}
