/*
 * Reads the login state from the repository and passes it to PurchaseCheckMapper, which receives
 * that same repository and yields Unit.
 */
package app.usecase.login

import app.core.repository.NotificationRepository
import app.data.cloud.AuthRepositoryImpl
import app.data.cloud.PurchaseCheckMapper
import app.usecase.UseCase
import io.reactivex.Scheduler
import io.reactivex.Single

class IsLoggedInUseCase(
		private val loginRepository: NotificationRepository,
		executionScheduler: Scheduler,
		postExecutionScheduler: Scheduler) : UseCase<Unit, Unit>(executionScheduler, postExecutionScheduler) {

	/**
	 * The repository must be an AuthRepositoryImpl, or the cast throws as soon as this Single is
	 * built.
	 */
	override fun buildUseCaseSingle(params: Unit): Single<Unit> =
			(loginRepository as AuthRepositoryImpl)
					.isLoggedIn
					.flatMap(PurchaseCheckMapper(loginRepository))
}
