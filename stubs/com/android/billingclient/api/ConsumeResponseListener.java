// Stand-in for Google Play Billing's ConsumeResponseListener, which no registry here serves: only what thin_pizza calls.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
