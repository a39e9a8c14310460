/*
 * Maps a snapshot to a Maybe of its String value, which getImprint uses for the English fallback.
 */
package app.data.cloud

import app.core.model.Maybe
import com.google.firebase.database.DataSnapshot
import io.reactivex.functions.Function

object ImprintDataMapper :
    Function<DataSnapshot, Maybe<String>> {
    override fun apply(imprintDataSnapshot: DataSnapshot): Maybe<String> {
        return Maybe(imprintDataSnapshot.getValue(String::class.java))
    }
}
