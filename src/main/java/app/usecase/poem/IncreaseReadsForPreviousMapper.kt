/*
 * Runs GetPreviousPoemUseCase's reads-count update and then emits the received poem. If that
 * update fails, the poem is not emitted.
 */
package app.usecase.poem

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function

class IncreaseReadsForPreviousMapper(
		private val useCase: GetPreviousPoemUseCase,
		currentPoemId: Long
) : Function<Poem, Single<Poem>> {

	override fun apply(poem: Poem): Single<Poem> =
			useCase.increaseReadsCount.buildUseCaseSingle(Unit)
					.map(ReturnPreviousPoemMapper(poem))
}
