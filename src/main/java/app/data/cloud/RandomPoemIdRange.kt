package app.data.cloud

import io.reactivex.functions.Function
import kotlin.random.Random

/**
 * Picks a random poem id between the first poem id and the first id plus the poem count.
 */
internal object RandomPoemIdRange : Function<Pair<Long, Long>, Long> {
    override fun apply(firstIdAndCount: Pair<Long, Long>): Long {
        val firstId = firstIdAndCount.first
        // The upper bound is exclusive: first id 5 and count 3 give 5, 6 or 7. A count of 0
        // throws.
        return Random.nextLong(firstId, firstId + firstIdAndCount.second)
    }
}
