package de.bz.android.freundschaftsspruecheall.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets Room generate the row key. poemId holds the asset's id and can recur across
 * locales.
 */
@Entity(tableName = "Poem")
data class PoemDb(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    @ColumnInfo(name = "poemId") val poemId: Long,
    @ColumnInfo(name = "content") val content: String,
    @ColumnInfo(name = "isFavorite") val isFavorite: Boolean,
    @ColumnInfo(name = "locale") val locale: String
)
