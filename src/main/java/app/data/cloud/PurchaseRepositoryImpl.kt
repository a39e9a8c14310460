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
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function
import timber.log.Timber

class PurchaseRepositoryImpl(
    private val appContext: Context,
    val firebasePoemsRepository: PoemsRepository,
    internal val firebaseImprintRepository: ImprintRepository,
    internal val firebaseMetadataRepository: MetadataRepository,
    internal val dbMetadataRepository: MetadataRepository,
    val dbPoemsRepository: PoemsRepository,
    internal val dbImprintRepository: ImprintRepository,
    internal val firebaseFavoriteRepository: PoemListRepository,
    internal val deviceRepository: ThemeRepository,
    private val iapRepository: HistoryRepository
) : SyncRepository {
    /**
     * Without a connection this fails with NoInternetConnectionException. When the cloud's sync
     * version differs from the stored one, the poems of the current locale are fetched and stored.
     */
    override fun sync(): Single<List<Poem>> =
        deviceRepository.isConnected()
            .flatMap(ZipPoemsMapper(this))
            .flatMap(SyncPoemsMapper(this))

    /**
     * Purchased product IDs (Google Play, and the packages recorded under purchasedPackages/<uid>)
     * with every dot replaced by an underscore, e.g. "pack.one" becomes "pack_one"; each once.
     */
    val fetchPurchasedProducts: Single<List<String>>
        get() =
            getPurchasedProducts(appContext, iapRepository)
                .toObservable()
                .flatMapIterable<String> { input -> input }
                .map { it.replace(".", "_") }
                .distinct()
                .toList()
                .onErrorResumeNext(Function { throwable ->
                    Timber.e(throwable, "Error occurred during purchase packages fetching")

                    // Any failure while fetching yields an empty list, so callers see no purchases
                    // instead of an error.
                    Single.just(emptyList<String>())
                })
}
