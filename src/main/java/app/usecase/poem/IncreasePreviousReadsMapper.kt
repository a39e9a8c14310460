/*
 * Runs the reads-count update of the RandomPoemUseCase it is given, then emits the received poem.
 * A failed update fails the poem too.
 */
package app.usecase.poem

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function

class IncreasePreviousReadsMapper(
		private val useCase: RandomPoemUseCase
) : Function<Poem, Single<Poem>> {

	override fun apply(poem: Poem): Single<Poem> =
			useCase.increaseReadsCount.buildUseCaseSingle(Unit)
					.map(ReturnPreviousPoemAfterIncreaseMapper(poem))
}
