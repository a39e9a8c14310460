/*
 * Discards a Long count, mapping any value to Unit.
 */
package app.data.cloud

import io.reactivex.functions.Function

internal object LongToUnitMapper : Function<Long, Unit> {
    override fun apply(count: Long) {
    }
}
