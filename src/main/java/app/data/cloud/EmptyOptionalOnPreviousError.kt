package app.data.cloud

import app.core.model.Maybe
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object EmptyOptionalOnPreviousError : Function<Throwable, SingleSource<Maybe<Poem>>> {
    override fun apply(throwable: Throwable): SingleSource<Maybe<Poem>> {
        // Any throwable is swallowed without logging and turned into an empty Maybe.
        return Single.just(Maybe<Poem>())
    }
}
