/*
 * Pairs a locale with a sync version that stays mutable after construction.
 */
package de.bz.android.freundschaftsspruecheall.domain.model

data class PoemsMetadata(
    val id: Long = 0,
    var syncVersion: Long,
    val locale: String
)
