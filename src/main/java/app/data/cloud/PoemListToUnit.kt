/*
 * Drops the list of insert results and yields only Unit.
 */
package app.data.cloud

import io.reactivex.functions.Function

internal object PoemListToUnit : Function<List<*>, Unit> {
    override fun apply(insertResults: List<*>) { }
}
