package de.bz.android.freundschaftsspruecheall.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate one. Seeding passes the asset's id.
 */
@Entity(tableName = "PoemsMetadata")
data class MetadataDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var syncVersion: Long,
    val locale: String
)
