/*
 * Marks a poem as favorite by setting its flag in place and returning that same instance.
 */
package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.functions.Function

internal object FavoriteMarker : Function<Poem, Poem> {
    override fun apply(poem: Poem): Poem {
        poem.isFavorite = true

        return poem
    }
}
