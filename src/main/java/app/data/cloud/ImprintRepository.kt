/*
 * Loads and replaces the imprint text for the current locale through the DAO. getImprint falls
 * back to English only when the result is empty. setImprint deletes the current locale's row,
 * turns any error into 0 and then inserts a row built from the given imprint.
 */
package app.data.cloud

import androidx.room.EmptyResultSetException
import app.core.repository.SearchRepository
import app.data.metadata.ImprintDao
import de.bz.android.freundschaftsspruecheall.data.db.entity.ImprintDb
import de.bz.android.freundschaftsspruecheall.domain.model.Imprint
import io.reactivex.Single
import io.reactivex.functions.Function

class ImprintRepository(
    private val imprintDao: ImprintDao,
    private val localeRepository: SearchRepository
) : app.core.repository.ImprintRepository {

    override fun getImprint(): Single<Imprint> {
        return imprintDao.getByLocale(localeRepository.getLocale())
            .onErrorResumeNext { t ->
                // Fall back to the English imprint when none exists for the current locale
                if (t is EmptyResultSetException) {
                    // If English is missing too, its error reaches the caller.
                    imprintDao.getByLocale("en")
                } else Single.error<ImprintDb>(t)
            }
            .map(ToImprint)
    }

    object ToImprint : Function<ImprintDb, Imprint> {
        override fun apply(db: ImprintDb): Imprint {
            return Imprint(db.content, db.locale)
        }
    }

    override fun setImprint(imprint: Imprint): Single<Unit> {
        return imprintDao.getByLocale(localeRepository.getLocale())
            .flatMap { imprintDao.delete(it) }
            .onErrorResumeNext(ToZeroOnError)
            .map(ToImprintDb(imprint))
            .flatMap(imprintDao::insert)
            .map(ToUnit)
    }

    object ToUnit : Function<Long, Unit> {
        override fun apply(id: Long) {
        }
    }

    /**
     * Every error, not only a missing row, becomes 0, so the insert runs even when the lookup or
     * the delete failed.
     */
    object ToZeroOnError : Function<Throwable, Single<Int>> {
        override fun apply(error: Throwable): Single<Int> {
            return Single.just(0)
        }
    }

    class ToImprintDb(val imprint: Imprint) : Function<Int, ImprintDb> {
        override fun apply(count: Int): ImprintDb {
            // The count is ignored; the row takes the imprint's own locale, which may differ from
            // the locale the delete used.
            return ImprintDb(content = imprint.content, locale = imprint.locale)
        }
    }

}
