package app.core.repository

import io.reactivex.Single

/**
 * Repository interface specifying metadata business logic for interacting with
 * data resources
 */
interface MetadataRepository {
    /**
     * @param time The sync time to set
     */
    fun setLastSyncTime(time: Long): Single<Unit>

    /**
     * Gets the last sync time
     *
     * @return The last sync time
     */
    fun getLastSyncTime(): Single<Long>
}
