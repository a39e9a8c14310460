/*
 * Immutable, serializable two-value holder whose equality and hash depend on both components.
 */
package o

import java.io.Serializable

internal class Pair<out A, out B>(
    val first: A,
    val second: B
) : Serializable {

    /**
     * Returns string representation of the [Pair] including its [first] and [second] values.
     */
    override fun toString(): String = "($first, $second)"

    override fun equals(other: Any?): Boolean {
        // A same reference returns true at once; otherwise a non-Pair or any unequal component
        // gives false.
        if (this !== other) {
            if (other is Pair<*, *>) {
                if (first == other.first && second == other.second) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Null components count as 0, so (null, null) hashes to 0.
     */
    override fun hashCode(): Int = (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
}
