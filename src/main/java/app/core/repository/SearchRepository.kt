package app.core.repository

/**
 * Repository interface specifying search business logic for interacting with
 * data resources
 */
interface SearchRepository {
    fun getLocale(): String
}
