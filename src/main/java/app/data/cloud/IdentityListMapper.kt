/*
 * Returns the given list unchanged, as an RxJava Function.
 */
package app.data.cloud

import io.reactivex.functions.Function

object IdentityListMapper : Function<List<Any>, List<Any>> {
    override fun apply(state: List<Any>): List<Any> {
        return state
    }
}
