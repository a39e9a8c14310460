/*
 * Immutable content text paired with a locale string, with value equality.
 */
package de.bz.android.freundschaftsspruecheall.domain.model

data class Imprint(
    val content: String,
    val locale: String,
)
