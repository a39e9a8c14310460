/*
 * Error fallback for GetPreviousPoemUseCase: it logs the failure with the current id and loads a
 * random poem in its place.
 */
package app.usecase.poem

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function
import timber.log.Timber

class PreviousPoemFailureHandler(
		private val useCase: GetPreviousPoemUseCase,
		private val currentPoemId: Long
) : Function<Throwable, Single<Poem>> {

	override fun apply(t: Throwable): Single<Poem> {
		Timber.e(t, "Previous poem loading failed with currentPoemId: $currentPoemId")
		// If this load also fails, the error reaches the caller.
		return useCase.poemsRepository.getRandomPoem()
	}
}
