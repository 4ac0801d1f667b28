// Stand-in for Google Play Billing's ProductDetails, which no registry here serves: only what thin_pizza calls.
package com.android.billingclient.api;

public class ProductDetails {

    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
