package app.data.cloud

import io.reactivex.functions.Function

/**
 * The emitted flag is ignored; every call looks up the current user.
 */
class AwaitLoginMapper(val purchaseRepository: PurchaseRepository) : Function<Boolean, Any> {
    override fun apply(value: Boolean): Any {
        return purchaseRepository.userRepository.currentUser()
    }
}
