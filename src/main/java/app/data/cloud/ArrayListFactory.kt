package app.data.cloud

import java.util.concurrent.Callable

/**
 * Returns a new list on every call, so separate collections never share one container.
 */
object ArrayListFactory : Callable<ArrayList<Any>> {
    override fun call(): ArrayList<Any> {
        return ArrayList()
    }
}
