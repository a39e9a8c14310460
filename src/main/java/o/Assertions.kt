/*
 * Reads once, at class initialization, whether JVM assertions are enabled here.
 */
package o

internal object Assertions {
    @JvmField
    @PublishedApi
    internal val ENABLED: Boolean = Assertions::class.java.desiredAssertionStatus()
}
