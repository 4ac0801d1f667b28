// Stand-in for Google Play Billing's ProductDetailsResponseListener, which no registry here serves: only what thin_pizza calls.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
