package app.core.repository

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single

/**
 * Repository interface specifying poems business logic for interacting with
 * data resources
 */
interface PoemListRepository {
    /**
     * @return A List of all [Poem]
     */
    fun getPoems(): Single<List<Poem>>

    /**
     * @param id Id of the poem
     * @param favorite Whether the poem is a favorite
     */
    fun setFavorite(id: Long, favorite: Boolean): Single<Unit>
}
