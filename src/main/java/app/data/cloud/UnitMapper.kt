/*
 * Discards an Int result, such as an update count, yielding Unit.
 */
package app.data.cloud

import io.reactivex.functions.Function

object UnitMapper : Function<Int, Unit> {
    override fun apply(count: Int) {
    }
}
