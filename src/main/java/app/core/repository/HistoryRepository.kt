package app.core.repository

/**
 * Repository interface specifying history business logic for interacting with
 * data resources
 */
interface HistoryRepository {

}
