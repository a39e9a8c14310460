/*
 * Unwraps the repository's Maybe result, emitting its poem when present and otherwise loading the
 * last poem.
 */
package app.usecase.poem

import app.core.model.Maybe
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function

class NextPoemCacheMapper(
		private val poemsUseCase: GetNextPoemUseCase,
		currentPoemId: Long
) : Function<Maybe<Poem>, Single<Poem>> {

	override fun apply(maybe: Maybe<Poem>): Single<Poem> =
			if (maybe.value != null) {
				Single.just(maybe.value)
			} else {
				// If this load fails, GetNextPoemUseCase's failure handler calls getLastPoem a
				// second time.
				poemsUseCase.poemsRepository.getLastPoem()
			}
}
