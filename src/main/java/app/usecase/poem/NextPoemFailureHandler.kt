/*
 * Error fallback for GetNextPoemUseCase: it logs the failure with the current id, then loads the
 * last poem instead.
 */
package app.usecase.poem

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function
import timber.log.Timber

class NextPoemFailureHandler(
		private val poemsUseCase: GetNextPoemUseCase,
		private val currentPoemId: Long
) : Function<Throwable, Single<Poem>> {

	override fun apply(t: Throwable): Single<Poem> {
		Timber.e(t, "Next poem loading failed with currentPoemId: $currentPoemId")
		// If this load fails too, that error reaches the caller.
		return poemsUseCase.poemsRepository.getLastPoem()
	}
}
