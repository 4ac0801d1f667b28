// Stand-in for Google Play Billing's PurchasesResponseListener, which no registry here serves: only what thin_pizza calls.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
