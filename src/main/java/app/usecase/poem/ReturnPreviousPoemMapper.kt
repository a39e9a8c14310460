/*
 * Turns IncreaseReadsForPreviousMapper's Unit result back into the poem captured at construction.
 */
package app.usecase.poem

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.functions.Function

class ReturnPreviousPoemMapper(
		private val poem: Poem
) : Function<Unit, Poem> {

	override fun apply(unit: Unit): Poem = poem
}
