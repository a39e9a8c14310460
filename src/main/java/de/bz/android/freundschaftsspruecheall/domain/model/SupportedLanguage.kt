package de.bz.android.freundschaftsspruecheall.domain.model

/**
 * Data class to represent a language inside the list of
 * supported languages
 */
data class SupportedLanguage(
    val langCode: String,
    val language: String
)
