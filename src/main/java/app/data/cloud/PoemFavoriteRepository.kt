/*
 * Reads and updates favorite poems in the local database for the locale that localeRepository
 * reports. getPoems flattens the DAO's favorites list, maps each row to a Poem and collects them
 * into a new list; setFavorite hides the DAO's Int result behind Unit.
 */
package app.data.cloud

import app.core.repository.PoemListRepository
import app.core.repository.SearchRepository
import app.data.metadata.PoemsDao
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single

/**
 * Loads and updates favorite poems in the local database.
 */
class PoemFavoriteRepository(
    private val poemsDao: PoemsDao,
    private val localeRepository: SearchRepository
) : PoemListRepository {

    override fun getPoems(): Single<List<Poem>> {
        // The locale is read when the Single is built, not when it is subscribed.
        val locale: String = localeRepository.getLocale()
        return poemsDao
            .getFavorites(locale)
            .toObservable()
            .flatMapIterable(FavoritesListMapper)
            .map(PoemDbToPoemMapper)
            .toList()
    }

    override fun setFavorite(id: Long, favorite: Boolean): Single<Unit> {
        val locale: String = localeRepository.getLocale()
        // The DAO result is reduced to Unit.
        return poemsDao
            .updateFavorite(id, favorite, locale)
            .map(UnitMapper)
    }
}
