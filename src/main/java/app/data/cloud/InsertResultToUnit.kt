/*
 * Drops the Long that an insert returns and yields only Unit.
 */
package app.data.cloud

import io.reactivex.functions.Function

internal object InsertResultToUnit : Function<Long, Unit> {
    override fun apply(insertResult: Long) { }
}
