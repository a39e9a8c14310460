package app.data.cloud

import app.core.model.Optional
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.functions.Function

internal object PoemToOptional : Function<Poem, Optional<Poem>> {
    override fun apply(poem: Poem): Optional<Poem> {
        // Wraps a present poem; an empty Optional comes only from the error handler.
        return Optional(poem)
    }
}
