/*
 * A function object that ignores all state and always returns true.
 */
package app.splash

object AlwaysTrueSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
