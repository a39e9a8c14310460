/*
 * An RxJava mapper that yields true exactly when the list is empty.
 */
package app.splash

import io.reactivex.functions.Function

object IsEmptyPredicate : Function<List<*>, Boolean> {
    override fun apply(list: List<*>): Boolean {
        return list.isEmpty()
    }
}
