/*
 * Appends each child snapshot's key, not its value, to the given mutable list. Children with a
 * null or empty key are skipped.
 */
package app.data.cloud

import com.google.firebase.database.DataSnapshot
import io.reactivex.functions.BiConsumer

object ListAppender : BiConsumer<MutableList<CharSequence?>, DataSnapshot> {

    override fun accept(
        text: MutableList<CharSequence?>, child: DataSnapshot) {
        val value = child.key
        // Only non-null, non-empty keys are appended.
        if (value != null && value.isNotEmpty()) {
            text.add(value)
        }
    }
}
