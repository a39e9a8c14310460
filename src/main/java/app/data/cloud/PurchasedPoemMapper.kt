/*
 * Maps each purchased package name to the poems Single returned by the owner's
 * firebasePoemsRepository.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Mapping purchased package names to their Firebase poems repositories.
 */
internal class PurchasedPoemMapper(val owner: PurchaseRepositoryImpl) : Function<String, Single<List<Poem>>> {
    /**
     * The repository is read from owner on every call, so the one owner holds at that moment is
     * used.
     */
    override fun apply(purchasedPackageName: String): Single<List<Poem>> {
        return owner.firebasePoemsRepository.getPackagePoems(purchasedPackageName)
    }
}
