/*
 * A no-argument function that does nothing and returns Unit.
 */
package app.iap.purchase

object UnitSupplier: kotlin.Function0<Unit> {

    override fun invoke() {
    }
}
