/*
 * Ignores its Boolean input and returns the login repository's isLoggedIn Single in its place.
 */
package app.data.cloud

import io.reactivex.Single
import io.reactivex.functions.Function

class AwaitLoginMapper(val purchaseRepository: PurchaseRepository) : Function<Boolean, Single<Boolean>> {
    override fun apply(value: Boolean): Single<Boolean> {
        return purchaseRepository.loginRepository.isLoggedIn
    }
}
