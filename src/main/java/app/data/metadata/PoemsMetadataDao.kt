package app.data.metadata

import androidx.room.Dao
import de.bz.android.freundschaftsspruecheall.data.db.entity.MetadataDb
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Queries of the PoemsMetadata table; DatabaseModule obtains this DAO from
 * PoemsDatabase.metadataDao().
 */
@Dao
interface PoemsMetadataDao {
    fun insertMetadata(metadata: MetadataDb): Single<Long>

    fun updateMetadata(metadata: MetadataDb): Single<Int>

    fun findByLocale(locale: String): Maybe<MetadataDb>

    fun countMetadata(): Long
}
