package app.core.repository

import io.reactivex.Single

/**
 * Repository interface specifying notification business logic for interacting with
 * data resources
 */
interface NotificationRepository {
    val isLoggedIn: Single<Boolean>

    val waitForLogin: Single<Unit>

    val loginTimeout: Single<Unit>
}
