package app.util

/**
 * Holds an optional result and an optional error, both null by default.
 */
data class LiveDataTransfer<T>(val data: T? = null, val error: Throwable? = null)
