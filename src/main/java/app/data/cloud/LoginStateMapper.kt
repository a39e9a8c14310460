/*
 * Ignores the incoming flag and hands the chain the owner's loginRepository.waitForLogin Single.
 */
package app.data.cloud

import io.reactivex.Single
import io.reactivex.functions.Function

class LoginStateMapper(private val owner: PurchaseRepository) : Function<Boolean, Single<Unit>> {
    override fun apply(ignored: Boolean): Single<Unit> = owner.loginRepository.waitForLogin
}
