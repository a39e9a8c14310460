package de.bz.android.freundschaftsspruecheall.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate one. Seeding passes the asset's id.
 */
@Entity(tableName = "Imprint")
data class ImprintDb(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    val content: String,
    val locale: String
)
