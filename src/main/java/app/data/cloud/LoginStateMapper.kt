package app.data.cloud

import io.reactivex.functions.Function

class LoginStateMapper(private val owner: PurchaseRepository) : Function<Boolean, Any> {
    /**
     * The incoming flag is ignored; the result is whatever waitForLogin returns.
     */
    override fun apply(it: Boolean): Any = owner.loginRepository.waitForLogin()
}
