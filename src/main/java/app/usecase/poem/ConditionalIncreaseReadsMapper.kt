/*
 * Emits the loaded poem unchanged, first running the owning use case's reads-count update when the
 * params ask for it.
 */
package app.usecase.poem

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function

class ConditionalIncreaseReadsMapper(
		private val useCase: GetPoemByIdUseCase,
		private val params: LoadPoemByIdParams
) : Function<Poem, Single<Poem>> {

	override fun apply(poem: Poem): Single<Poem> =
			if (params.shouldIncreaseReadCount) {
				// A failing reads update fails the whole result, so the poem is not emitted.
				useCase.increaseReadsCount.buildUseCaseSingle(Unit)
						.map(ReturnPoemAfterIncreaseMapper(poem))
			} else {
				Single.just(poem)
			}
}
