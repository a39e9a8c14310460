/*
 * Supplies a new, empty mutable list on every call.
 */
package app.data.cloud

import java.util.ArrayList
import java.util.concurrent.Callable

internal object EmptyListSupplier : Callable<List<*>> {
    override fun call(): List<*> {
        return ArrayList<Any>()
    }
}
