/*
 * Room row of progress counters, level and ad flag, with a caller-supplied id and a default read
 * goal of 10.
 */
package de.bz.android.freundschaftsspruecheall.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "GameStatus")
data class GameStatusDb(
    @PrimaryKey(autoGenerate = false)
    val id: Long = 0,
    var favoritesCount: Int,
    var sharesCount: Int,
    var readsCount: Int,
    var level: Int,
    var shouldShowAd: Boolean,
    var goalReads: Int = 10
)
