// Stand-in for Google Play Billing's BillingClientStateListener, which no registry here serves: only what thin_pizza calls.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
