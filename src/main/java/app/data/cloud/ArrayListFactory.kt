/*
 * Supplies a fresh, empty ArrayList of poems each time call is invoked.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import java.util.concurrent.Callable

object ArrayListFactory : Callable<ArrayList<Poem>> {
    override fun call(): ArrayList<Poem> {
        return ArrayList()
    }
}
