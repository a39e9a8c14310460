/*
 * Deletes the given entities through the repository's PoemsDao and emits the DAO's Int result.
 * savePoems chains it between reading the old poems and inserting the new ones.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal class PoemsDeleter(private val repository: PoemRepositoryImpl) : Function<List<PoemDb>, SingleSource<Int>> {
    override fun apply(poemsToDelete: List<PoemDb>): SingleSource<Int> {
        return repository.poemsDao.deleteAll(poemsToDelete)
    }
}
