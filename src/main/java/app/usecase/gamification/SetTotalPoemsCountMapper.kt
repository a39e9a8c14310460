/*
 * Writes a poem count into the captured GameStatus and returns that same instance, mutated in
 * place.
 */
package app.usecase.gamification

import de.bz.android.freundschaftsspruecheall.domain.model.GameStatus
import io.reactivex.functions.Function

class SetTotalPoemsCountMapper(private val status: GameStatus) : Function<Long, GameStatus> {

	override fun apply(count: Long): GameStatus {
		status.totalPoemsCount = count
		return status
	}

}
