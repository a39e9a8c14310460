package app.core.repository

/**
 * Repository interface specifying favorite business logic for interacting with
 * data resources
 */
interface FavoritesRepository {

}
