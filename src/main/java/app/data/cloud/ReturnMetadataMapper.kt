package app.data.cloud

import de.bz.android.freundschaftsspruecheall.data.db.entity.MetadataDb
import io.reactivex.functions.Function

/**
 * Discards the inserted row id and emits the record given at construction.
 */
class ReturnMetadataMapper(val metadata: MetadataDb) : Function<Long, MetadataDb> {
    override fun apply(id: Long): MetadataDb {
        return metadata
    }
}
