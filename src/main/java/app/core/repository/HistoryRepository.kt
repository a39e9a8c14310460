package app.core.repository

import io.reactivex.Single

/**
 * Repository interface specifying history business logic for interacting with
 * data resources
 */
interface HistoryRepository {
    /**
     * Records the purchased package under purchasedPackages/<uid> in the cloud.
     */
    fun sync(packageName: String): Single<Unit>

    /**
     * The package names recorded under purchasedPackages/<uid> in the cloud.
     */
    fun getPurchasedPackages(): Single<List<String>>
}
