package app.data.cloud

import app.core.model.Optional
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object EmptyOptionalOnError : Function<Throwable, SingleSource<Optional<Poem>>> {
    override fun apply(throwable: Throwable): SingleSource<Optional<Poem>> {
        // Any throwable is swallowed without logging and turned into an empty Optional.
        return Single.just(Optional<Poem>())
    }
}
