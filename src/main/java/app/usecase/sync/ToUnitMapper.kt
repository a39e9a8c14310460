package app.usecase.sync

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.functions.Function

/**
 * Maps the synced poems to [Unit].
 */
object ToUnitMapper : Function<List<Poem>, Unit> {
    /**
     * Returns Unit for any list, including an empty one.
     */
    override fun apply(poems: List<Poem>) {
    }
}
