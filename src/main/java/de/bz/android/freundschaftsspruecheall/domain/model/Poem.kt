package de.bz.android.freundschaftsspruecheall.domain.model

/**
 * Model class representing a poem in a given locale.
 */
data class Poem(
    val id: Long? = null,
    val poemId: Long,
    val content: String,
    var isFavorite: Boolean,
    val currentLocale: String
)
