package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Imprint
import io.reactivex.functions.Function

/**
 * Forwards each Imprint to imprintDataSource.save and passes its result on untyped, as Any.
 */
class ImprintMapper(private val remoteSource: PurchaseRepositoryImpl) :
    Function<Imprint, Any> {
    override fun apply(imprint: Imprint): Any {
        return remoteSource.imprintDataSource.save(imprint)
    }
}
