package o

internal class b(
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
) : Comparable<b> {

    companion object {
        @JvmField
        val j = b(1, 3, 50)
    }

    init {
        // Each component must fit in 8 bits, or its bits would spill into the neighbouring field
        // of f.
        if (major !in 0..255 || minor !in 0..255 || patch !in 0..255) {
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
        }
    }

    /**
     * Packed as major*65536 + minor*256 + patch. For example, 1.0.6 gives 65542.
     */
    val f: Int = (major shl 16) + (minor shl 8) + patch

    /**
     * Plain subtraction is safe here because f never exceeds 16777215.
     */
    override fun compareTo(other: b): Int = f - other.f

    override fun equals(other: Any?): Boolean = other is b && this.f == other.f

    override fun hashCode(): Int = f

    /**
     * Returns this version as a dot-separated string, for example, "1.0.6".
     */
    override fun toString(): String = "$major.$minor.$patch"
}
