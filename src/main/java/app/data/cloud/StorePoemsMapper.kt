/*
 * Saves each incoming poem list through the owner's poem database repository and emits the result
 * of that save.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function

class StorePoemsMapper(val owner: PurchaseRepositoryImpl) : Function<List<Poem>, Single<Unit>> {
    override fun apply(poems: List<Poem>): Single<Unit> {
        return owner.dbPoemsRepository.savePoems(poems)
    }
}
