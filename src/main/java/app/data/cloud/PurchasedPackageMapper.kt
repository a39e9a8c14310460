package app.data.cloud

import io.reactivex.functions.Function

class PurchasedPackageMapper(val purchaseRepository: PurchaseRepository) :
    Function<String, Any> {
    override fun apply(userId: String): Any {
        // Binds this user id into a provider instead of building the reference here.
        return k.c.d.f.r.a.x0.a(PurchasedPackageProvider(this, userId))
    }
}
