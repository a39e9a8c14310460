/*
 * Holds the mutable state of the purchase screen, which the mappers change in place rather than
 * copy.
 */
package app.iap.purchase

import com.android.billingclient.api.SkuDetails

data class PurchaseViewState(
    var isLoading: Boolean,
    var uiIsVisible: Boolean = !isLoading,
    var purchaseSuccessful: Boolean = false,
    var alreadyPurchased: Boolean = false,
    var skuDetails: SkuDetails? = null
)
