// Stand-in for Google Play Billing's com.android.billingclient.api.BillingFlowParams.
package com.android.billingclient.api;

public final class BillingFlowParams {

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        /** The stand-in's flow always ends as cancelled, whatever the product. */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            // The SkuDetails is dropped, so the built params carry no product, unlike the
            // library's, which keep it for the flow.
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
