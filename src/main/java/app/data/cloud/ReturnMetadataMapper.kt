package app.data.cloud

import de.bz.android.freundschaftsspruecheall.data.db.entity.MetadataDb
import io.reactivex.functions.Function

/**
 * Emits the record given at construction with the inserted row id, so later updates find the row.
 */
class ReturnMetadataMapper(val metadata: MetadataDb) : Function<Long, MetadataDb> {
    override fun apply(id: Long): MetadataDb {
        return metadata.copy(id = id)
    }
}
