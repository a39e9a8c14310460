package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Imprint
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Forwards each Imprint to the database imprint repository's setImprint and passes its result on.
 */
class ImprintMapper(private val owner: PurchaseRepositoryImpl) :
    Function<Imprint, Single<Unit>> {
    override fun apply(imprint: Imprint): Single<Unit> {
        return owner.dbImprintRepository.setImprint(imprint)
    }
}
