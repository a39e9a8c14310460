package app.core.repository

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single

/**
 * Syncs the stored poems of the current locale with the cloud.
 */
interface SyncRepository {
    /**
     * @return the stored poems of the current locale after the sync
     */
    fun sync(): Single<List<Poem>>
}
