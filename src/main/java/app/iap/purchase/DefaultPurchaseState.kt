/*
 * Supplies a fresh loading PurchaseViewState, so uiIsVisible starts false, on each call.
 */
package app.iap.purchase

val defaultPurchaseState :() -> PurchaseViewState = { PurchaseViewState(isLoading = true) }
