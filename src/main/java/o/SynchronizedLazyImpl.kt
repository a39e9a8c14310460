/*
 * Computes a value on first access under a lock and caches it, with UNINITIALIZED_VALUE marking
 * the not-yet-computed state.
 */
package o

import java.io.Serializable

internal class SynchronizedLazyImpl<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var _value: Any? = UNINITIALIZED_VALUE
    /**
     * Without a caller-supplied lock, the instance locks on itself.
     */
    private val lock = lock ?: this

    override val value: T
        get() {
        // The volatile read skips locking once the value is set.
        val _v1 = _value
        if (_v1 !== UNINITIALIZED_VALUE) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }

        return synchronized(lock) {
            // Rechecked under the lock because another thread may have finished initializing
            // meanwhile.
            val _v2 = _value
            if (_v2 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST") (_v2 as T)
            } else {
                // If this throws, _value stays uninitialized and the next access retries.
                val typedValue = initializer!!()
                _value = typedValue
                initializer = null
                typedValue
            }
        }
    }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    /**
     * Never triggers initialization.
     */
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}

/**
 * Marks a [SynchronizedLazyImpl] whose value is not computed yet.
 */
internal object UNINITIALIZED_VALUE
