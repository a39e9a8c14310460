// Stand-in for Google Play Billing's com.android.billingclient.api.Purchase. Only
// BillingStandIn.recordPurchase (a test's own call) creates one.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    /** States of a purchase. */
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String sku;
    private final String purchaseToken;

    Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        // This is always PURCHASED here, never PENDING, unlike the library, which reads the state
        // from the purchase's data.
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        // This is always false here, unlike the library, which reports the purchase's own
        // acknowledged flag.
        return false;
    }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
