/*
 * Casts the input to a list and sets alreadyPurchased when that list is non-empty; input of any
 * other type throws.
 */
package app.iap.purchase

import io.reactivex.functions.Function

val alreadyPurchasedMapper: Function<Any, PurchaseViewState> = Function<Any, PurchaseViewState> {
    t -> PurchaseViewState(isLoading = true, alreadyPurchased = (t as List<*>).isNotEmpty())
}
