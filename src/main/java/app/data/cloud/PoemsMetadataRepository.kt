/*
 * Keeps the sync version for each locale through the DAO. getDefaultMetadata finds the current
 * locale's record or, when none exists, inserts a new one with sync version 0. Both the getter and
 * the setter of the last sync time go through it, so either call creates the record on first use.
 * The setter changes the version on the domain object and writes it back with update.
 */
package app.data.cloud

import app.core.repository.MetadataRepository
import app.core.repository.SearchRepository
import app.data.metadata.PoemsMetadataDao
import de.bz.android.freundschaftsspruecheall.data.db.entity.MetadataDb
import de.bz.android.freundschaftsspruecheall.domain.model.PoemsMetadata
import io.reactivex.Single
import io.reactivex.functions.Function

class PoemsMetadataRepository(
    private val poemsMetadataDao: PoemsMetadataDao,
    private val localeRepository: SearchRepository
) : MetadataRepository {

    fun getDefaultMetadata(): Single<PoemsMetadata> {
        return poemsMetadataDao.findByLocale(localeRepository.getLocale())
            .toSingle(MetadataDb(syncVersion = 0L, locale = localeRepository.getLocale()))
            .flatMap {
                // An id of 0 means the metadata has not been stored yet
                if (it.id == 0L) {
                    // The record passed in is emitted with the row id from the insert.
                    poemsMetadataDao.insertMetadata(it)
                        .map(ReturnMetadataMapper(it))
                } else Single.just(it)
            }
            .map(ToPoemsMetadata)
    }

    object ToPoemsMetadata : Function<MetadataDb, PoemsMetadata> {
        override fun apply(db: MetadataDb): PoemsMetadata {
            return PoemsMetadata(db.id, db.syncVersion, db.locale)
        }
    }

    override fun setLastSyncTime(syncVersion: Long): Single<Unit> {
        return getDefaultMetadata()
            .map(SetSyncVersion(syncVersion))
            .map(ToMetadataDb)
            .flatMap { poemsMetadataDao.updateMetadata(it) }
            .map(ToUnit)
    }

    class SetSyncVersion(val syncVersion: Long) :
        Function<PoemsMetadata, PoemsMetadata> {
        override fun apply(metadata: PoemsMetadata): PoemsMetadata {
            // Mutates the given object and returns it, rather than a copy.
            metadata.syncVersion = syncVersion
            return metadata
        }
    }

    object ToMetadataDb : Function<PoemsMetadata, MetadataDb> {
        override fun apply(metadata: PoemsMetadata): MetadataDb {
            // Keeps the id that was read or assigned by the insert, so update targets the existing
            // row.
            return MetadataDb(metadata.id, metadata.syncVersion, metadata.locale)
        }
    }

    object ToUnit : Function<Int, Unit> {
        override fun apply(count: Int) {
        }

    }

    override fun getLastSyncTime(): Single<Long> {
        // Example: for a locale with no record, this inserts one and emits 0.
        return getDefaultMetadata().map(ToSyncVersion)
    }

    object ToSyncVersion : Function<PoemsMetadata, Long> {
        override fun apply(metadata: PoemsMetadata): Long {
            return metadata.syncVersion
        }
    }
}
