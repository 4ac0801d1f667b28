// Stand-in for Google Play Billing's PurchasesUpdatedListener, which no registry here serves: only what thin_pizza calls.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
