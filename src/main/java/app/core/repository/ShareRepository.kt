package app.core.repository

/**
 * Repository interface specifying share business logic for interacting with
 * data resources
 */
interface ShareRepository {

}
