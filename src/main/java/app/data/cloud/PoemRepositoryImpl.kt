/*
 * Reads and writes poems through PoemsDao and turns database entities into domain Poems with small
 * function objects. Its queries pass the locale from the SearchRepository. The next and previous
 * calls turn any failure into an empty Maybe, while the first and last calls turn failures into
 * PoemNotFoundException. Random selection zips the first poem's id with the poem count, draws an
 * id in that span and retries on failure. savePoems deletes the current locale's stored poems
 * before it inserts the new ones.
 */
package app.data.cloud

import app.core.model.Maybe
import app.core.repository.PoemsRepository
import app.core.repository.SearchRepository
import app.data.metadata.PoemsDao
import de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class PoemRepositoryImpl(
    val poemsDao: PoemsDao, private val localeRepository: SearchRepository
) : PoemsRepository {

    override fun getPoemById(poemId: Long): Single<Poem> {
        return poemsDao.getPoem(poemId, currentLocale).map(PoemDbToPoemById)
    }

    /**
     * Any error, not only a missing poem, becomes an empty Maybe.
     */
    override fun getPreviousPoem(currentPoemId: Long): Single<Maybe<Poem>> {
        return poemsDao
                .getPreviousPoem(currentPoemId, currentLocale)
                .map(PoemDbToPoemPrevious)
                .map(PoemToOptionalPrevious)
                .onErrorResumeNext(EmptyOptionalOnPreviousError)
    }

    /**
     * Read from localeRepository on every access rather than cached, so a change of locale applies
     * to later calls.
     */
    private val currentLocale: String
        get() = localeRepository.getLocale()

    /**
     * Draws an id from the first id up to, but not including, the first id plus the count. For
     * example, a first id of 5 and a count of 3 gives 5, 6 or 7. A failure anywhere in the chain
     * re-subscribes to the whole chain, zip included. RetryRandomPoemLoading allows five retries,
     * six attempts in all, before the error passes on.
     */
    override fun getRandomPoem(): Single<Poem> =
        Single.zip(getFirstPoem(), getPoemCount(), ZipPoemIdAndCount)
            .map(RandomPoemIdRange)
            .doOnSuccess(LogRandomPoemLoading)
            .flatMap {
                // If no poem has the drawn id, this fails and the retry above starts again from
                // the zip.
                getPoemById(it)
            }.retry(RetryRandomPoemLoading)

    /**
     * Asks the DAO for the poem following id 0 in the current locale. Any failure becomes
     * PoemNotFoundException.
     */
    override fun getFirstPoem(): Single<Poem> =
        poemsDao.getNextPoem(0, currentLocale)
            .map(PoemDbToPoemFirst)
            .onErrorResumeNext(FirstPoemNotFoundHandler)

    /**
     * Asks the DAO for the poem preceding id 10000000 in the current locale. Any failure becomes
     * PoemNotFoundException.
     */
    override fun getLastPoem(): Single<Poem> =
        poemsDao.getPreviousPoem(10000000, currentLocale)
            .map(PoemDbToPoemLast)
            .onErrorResumeNext(LastPoemNotFoundHandler)

    /**
     * Inserts without passing a locale, and the DAO's Long result is dropped.
     */
    override fun savePoem(poem: Poem): Single<Unit> {
        return poemsDao.insert(poem.toPoemDb()).map(InsertResultToUnit)
    }

    /**
     * Splits the locale's entity list into single items, converts each one and gathers them back
     * into one list in the same order. An empty table gives an empty list.
     */
    override fun getPoems(): Single<List<Poem>> =
        poemsDao.getAllByLocale(currentLocale)
            .toObservable()
            .flatMap(PoemsToObservable)
            .map(PoemDbToPoem).toList()

    /**
     * Ignores purchasePackageName and returns every poem of the current locale.
     */
    override fun getPackagePoems(purchasePackageName: String): Single<List<Poem>> {
        return getPoems()
    }

    override fun getPoemCount(): Single<Long> =
        poemsDao.countByLocale(currentLocale)

    /**
     * Deletion comes first because ConstantListMapper passes the new list on only after deleteAll
     * succeeds. If the deletion fails, nothing is inserted. An empty input list still deletes the
     * stored poems.
     */
    override fun savePoems(poems: List<Poem>): Single<Unit> {
        // replace the stored poems of the current locale with the given ones
        return Observable.fromCallable { poems }.flatMap(object : Function<List<Poem>, ObservableSource<List<Poem>>> {
            // Runs at subscription, so the locale and the stored poems are read then.
            override fun apply(poemsList: List<Poem>): ObservableSource<List<Poem>> {
                return poemsDao
                    .getAllByLocale(currentLocale)
                    .flatMap(PoemsDeleter(this@PoemRepositoryImpl))
                    .map(ConstantListMapper(poemsList))
                    .toObservable()
            }
        }).flatMap(PoemListToObservable).map(PoemToPoemDb).toList().flatMap(object : Function<List<PoemDb>, SingleSource<List<Long>>> {
            // Inserts all the converted entities in one DAO call.
            override fun apply(poemDbs: List<PoemDb>): SingleSource<List<Long>> {
                return poemsDao.insertAll(poemDbs)
            }
        }).map(PoemListToUnit)
    }

    /**
     * Any error, not only a missing poem, becomes an empty Maybe.
     */
    override fun getNextPoem(currentPoemId: Long): Single<Maybe<Poem>> {
        return this.poemsDao.getNextPoem(currentPoemId, currentLocale)
            .map(PoemDbToPoemNext)
            .map(PoemToOptional)
            .onErrorResumeNext(EmptyOptionalOnError)
    }
}
