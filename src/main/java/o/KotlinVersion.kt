/*
 * Version value whose three components are packed into one Int, so comparison, equality and
 * hashing all work on that single number.
 */
package o

internal class KotlinVersion(
    /**
     * Major component of the version.
     */
    val major: Int,
    /**
     * Minor component of the version.
     */
    val minor: Int,
    /**
     * Patch component of the version.
     */
    val patch: Int
) : Comparable<KotlinVersion> {

    companion object {
        /**
         * 1.3.50 packs to 65536 + 768 + 50 = 66354.
         */
        @JvmField
        val CURRENT = KotlinVersion(1, 3, 50)
    }

    init {
        // Each component must fit in 8 bits, or its bits would spill into the neighbouring component
        // of version.
        if (major !in 0..255 || minor !in 0..255 || patch !in 0..255) {
            // For example, minor 256 would pack the same as major + 1 with minor 0, so it is
            // rejected.
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
        }
    }

    /**
     * Packed as major*65536 + minor*256 + patch. For example, 1.0.6 gives 65542.
     */
    val version: Int = (major shl 16) + (minor shl 8) + patch

    /**
     * Plain subtraction is safe here because version never exceeds 16777215.
     */
    override fun compareTo(other: KotlinVersion): Int = version - other.version

    /**
     * Equality uses the packed value, so it agrees with compareTo returning 0, and hashCode below
     * matches it.
     */
    override fun equals(other: Any?): Boolean = other is KotlinVersion && this.version == other.version

    override fun hashCode(): Int = version

    /**
     * Returns this version as a dot-separated string, for example, "1.0.6".
     */
    override fun toString(): String = "$major.$minor.$patch"
}
