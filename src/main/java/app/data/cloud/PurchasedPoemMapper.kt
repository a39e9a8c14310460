package app.data.cloud

import io.reactivex.functions.Function

/**
 * Mapping purchased package names to their Firebase poems repositories.
 */
internal class PurchasedPoemMapper(val owner: PurchaseRepositoryImpl) : Function<String, Any> {
    /**
     * Turns one purchased package name into that package's poems from the Firebase repository.
     */
    override fun apply(purchasedPackageName: String): Any {
        return owner.firebasePoemsRepository.poemsForPackage(purchasedPackageName)
    }
}
