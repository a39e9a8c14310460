package app.core.repository

/**
 * Repository interface specifying notification business logic for interacting with
 * data resources
 */
interface NotificationRepository {

}
