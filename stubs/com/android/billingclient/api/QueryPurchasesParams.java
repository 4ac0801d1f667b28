// Stand-in for Google Play Billing's QueryPurchasesParams, which no registry here serves: only what thin_pizza calls.
package com.android.billingclient.api;

public class QueryPurchasesParams {

    private QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /** Every product here is one-time (INAPP): the type selects nothing else. */
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
