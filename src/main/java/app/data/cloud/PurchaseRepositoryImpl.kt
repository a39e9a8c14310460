package app.data.cloud

import android.content.Context
import app.core.repository.HistoryRepository
import app.core.repository.ImprintRepository
import app.core.repository.MetadataRepository
import app.core.repository.PoemListRepository
import app.core.repository.PoemsRepository
import app.core.repository.SyncRepository
import app.core.repository.ThemeRepository
import app.data.billing.getPurchasedProducts
import io.reactivex.Single

class PurchaseRepositoryImpl(
    private val appContext: Context,
    private val firebasePoemsRepository: PoemsRepository,
    private val firebaseImprintRepository: ImprintRepository,
    private val firebaseMetadataRepository: MetadataRepository,
    private val dbMetadataRepository: MetadataRepository,
    val dbPoemsRepository: PoemsRepository,
    private val dbImprintRepository: ImprintRepository,
    private val firebaseFavoriteRepository: PoemListRepository,
    private val deviceRepository: ThemeRepository,
    private val iapRepository: HistoryRepository
) : SyncRepository {
    /**
     * Purchased product IDs with every dot replaced by an underscore, e.g. "pack.one" becomes
     * "pack_one".
     */
    val fetchPurchasedProducts: Single<List<String>>
        get() =
            getPurchasedProducts(appContext, iapRepository)
                .c()
                .b<String> { input -> input }
                .d { it.replace(".", "_") }
                .b()
                .c { throwable ->
                    q.a.a.d.a(throwable, "Error occurred during purchase packages fetching")

                    // Any failure while fetching yields an empty list, so callers see no purchases
                    // instead of an error.
                    Single.just(emptyList<String>())
                }
}
