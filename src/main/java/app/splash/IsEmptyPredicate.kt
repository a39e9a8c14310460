package app.splash

import io.reactivex.functions.Function

/**
 * True when the list has no entries.
 */
object IsEmptyPredicate : Function<MutableList<Any>, Boolean> {
    override fun apply(list: MutableList<Any>): Boolean {
        return list.isEmpty()
    }
}
