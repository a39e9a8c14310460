/*
 * Maps a Firebase DataSnapshot to the raw value it holds.
 */
package app.data.cloud

import com.google.firebase.database.DataSnapshot
import io.reactivex.functions.Function

object ValueExtractor : Function<DataSnapshot, Any> {
    override fun apply(value: DataSnapshot): Any {
        return value.value
    }
}
