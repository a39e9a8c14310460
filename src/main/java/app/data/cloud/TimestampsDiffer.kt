/*
 * Reports whether the Firebase timestamp differs from the database one. Equal values give false.
 */
package app.data.cloud

import io.reactivex.functions.BiFunction

object TimestampsDiffer : BiFunction<Long, Long, Boolean> {

    override fun apply(firebaseTimestamp: Long, dbTimestamp: Long): Boolean {
        return firebaseTimestamp != dbTimestamp
    }
}
