package app.data.cloud

import app.core.model.Optional
import app.core.repository.LocaleRepository
import app.core.repository.PoemsRepository
import app.data.metadata.PoemsDao
import de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class PoemRepositoryImpl(
    val poemsDao: PoemsDao, private val localeRepository: LocaleRepository
) : PoemsRepository {

    override fun getPoemById(poemId: Long): Single<Poem> {
        // Read anew on each call, so a locale change affects only chains built afterwards.
        return poemsDao.getById(poemId, currentLocale).map(PoemDbToPoemById)
    }

    /**
     * Any error, not only a missing poem, becomes an empty Optional.
     */
    override fun getPreviousPoem(currentPoemId: Long): Single<Optional<Poem>> {
        return poemsDao
                .getPreviousPoem(currentPoemId, currentLocale)
                .map(PoemDbToPoemPrevious)
                .map(PoemToOptionalPrevious)
                .onErrorResumeNext(EmptyOptionalOnPreviousError)
    }

    private val currentLocale: String
        get() = localeRepository.currentLanguage()

    /**
     * retry re-runs the zip and the draw, so each attempt picks a fresh id.
     */
    override val randomPoem: Single<Poem>
        get() = Single.zip(firstPoem, poemCount, ZipPoemIdAndCount)
            .map(RandomPoemIdRange)
            .doOnSuccess(LogRandomPoemLoading)
            .flatMap {
                getPoemById(it)
            }.retry(RetryRandomPoemLoading)

    /**
     * The poem after id 0 is the first one while all ids are positive.
     */
    override val firstPoem: Single<Poem>
        get() = poemsDao.getNextPoem(0, currentLocale)
            .map(PoemDbToPoemFirst)
            .onErrorResumeNext(FirstPoemNotFoundHandler)

    /**
     * This finds the last poem only while every id is below 10000000.
     */
    override val lastPoem: Single<Poem>
        get() = poemsDao.getPreviousPoem(10000000, currentLocale)
            .map(PoemDbToPoemLast)
            .onErrorResumeNext(LastPoemNotFoundHandler)

    override fun savePoem(poem: Poem): Single<Unit> {
        return poemsDao.insertPoem(poem.toPoemDb()).map(InsertResultToUnit)
    }

    override val poems: Single<List<Poem>>
        get() = poemsDao.getPoems(currentLocale)
            .toObservable()
            .flatMap(PoemsToObservable)
            .map(PoemDbToPoem).toList()

    /**
     * purchasePackageName is not used; this returns all poems of the current locale.
     */
    override fun getPoems(purchasePackageName: String): Single<List<Poem>> {
        return poems
    }

    override val poemCount: Single<Long>
        get() = poemsDao.poemCount(currentLocale)

    /**
     * Deletion finishes before insertion starts. An empty list still removes the locale's poems.
     */
    override fun savePoems(poems: List<Poem>): Single<Unit> {
        // replace the stored poems of the current locale with the given ones
        return Observable.fromCallable { poems }.flatMap(object : Function<List<Poem>, ObservableSource<List<Poem>>> {
            override fun apply(poemsList: List<Poem>): ObservableSource<List<Poem>> {
                return poemsDao
                    .getPoems(currentLocale)
                    .flatMap(PoemsDeleter(this@PoemRepositoryImpl))
                    .map(ConstantListMapper(poemsList))
                    .toObservable()
            }
        }).flatMap(PoemListToObservable).map(PoemToPoemDb).toList().flatMap(object : Function<List<PoemDb>, SingleSource<List<Long>>> {
            override fun apply(poemDbs: List<PoemDb>): SingleSource<List<Long>> {
                return poemsDao.insertPoems(poemDbs)
            }
        }).map(PoemListToUnit)
    }

    /**
     * Any error, not only a missing poem, becomes an empty Optional.
     */
    override fun getNextPoem(currentPoemId: Long): Single<Optional<Poem>> {
        return this.poemsDao.getNextPoem(currentPoemId, currentLocale)
            .map(PoemDbToPoemNext)
            .map(PoemToOptional)
            .onErrorResumeNext(EmptyOptionalOnError)
    }
}
