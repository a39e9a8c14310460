package o

internal object j_2 {
    @JvmField
    @PublishedApi
    internal val a: Boolean = j_2::class.java.desiredAssertionStatus()
}
