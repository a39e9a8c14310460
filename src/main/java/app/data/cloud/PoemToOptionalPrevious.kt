package app.data.cloud

import app.core.model.Maybe
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.functions.Function

internal object PoemToOptionalPrevious : Function<Poem, Maybe<Poem>> {
    override fun apply(poem: Poem): Maybe<Poem> {
        // Wraps a present poem; an empty Maybe comes only from the error handler.
        return Maybe(poem)
    }
}
