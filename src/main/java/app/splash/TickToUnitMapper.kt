/*
 * Maps each timer tick to Unit, discarding the tick count.
 */
package app.splash

import io.reactivex.functions.Function

object TickToUnitMapper : Function<Long, Unit> {
    override fun apply(t: Long) {
    }
}
