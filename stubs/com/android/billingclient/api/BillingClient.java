// Stand-in for Google Play Billing's BillingClient, which no registry here serves: only what thin_pizza calls,
// answering on the main looper as the service does. The store is this process's own: unpaid by default, the
// billing flow reports USER_CANCELED and no purchase; only a test's own call makes the player pay or puts a
// paid purchase in the store.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    private static final String TAG = "BillingClient";

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    /** Paid purchases that are not consumed yet: owned by the player. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean playerPaysNextFlow = false;
    private static int purchaseCount = 0;
    private static int connectionCount = 0;

    /** For tests only: the player pays in the next billing flow. */
    public static void payNextFlow() {
        playerPaysNextFlow = true;
    }

    /** For tests only: puts a paid purchase of the product in the store, owned until consumed. */
    public static void putPaidPurchase(String productId) {
        addPaidPurchase(Collections.singletonList(productId));
    }

    private static Purchase addPaidPurchase(List<String> products) {
        Purchase purchase = new Purchase(products, "token" + (++purchaseCount));
        owned.add(purchase);
        return purchase;
    }

    /** The purchases that the player owns. */
    public static List<Purchase> ownedPurchases() {
        return new ArrayList<>(owned);
    }

    /** How many clients are connected. */
    public static int connectionCount() {
        return connectionCount;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            if (!ready) {
                ready = true;
                connectionCount++;
            }
            Log.i(TAG, "billing connected");
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        if (ready) {
            ready = false;
            connectionCount--;
        }
        Log.i(TAG, "billing connection ended");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = ownedPurchases();
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId));
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<String> products = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
            products.add(item.productDetails.getProductId());
        }
        boolean pays = playerPaysNextFlow;
        playerPaysNextFlow = false;
        Log.i(TAG, "billing flow for " + products + (pays ? ": paid" : ": canceled"));
        mainHandler.post(() -> {
            if (pays) {
                Purchase purchase = addPaidPurchase(products);
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean removed = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        int code = removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> responseListener.onConsumeResponse(result(code), params.purchaseToken));
    }

    private static BillingResult result(int code) {
        return new BillingResult(code);
    }
}
