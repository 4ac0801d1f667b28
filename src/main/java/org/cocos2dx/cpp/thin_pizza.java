/*
 * Handles in-app purchases through the Google Play Billing client for an activity built on
 * TTAdActivity. onCreate builds the client and connects; once setup reports OK, every purchase the
 * store still holds is run through handlePurchase. buyItem records an index from 1 to 59, queries
 * details for product "cn" plus that index and launches the purchase flow. Results arrive in
 * onPurchasesUpdated, which also feeds handlePurchase. handlePurchase maps each product id back to
 * its index, tells the game, then consumes the purchase; a successful consume reports a payment to
 * TalkingData and writes a preference and a flag. The static itemIndex links the buying, handling
 * and consume steps.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.ArrayList;
import java.util.List;

public class thin_pizza extends TTAdActivity implements PurchasesUpdatedListener {

    public static final String TAG = "195fff";

    /**
     * Product ids cn1 through cn59. The number after cn is the itemIndex that handlePurchase maps
     * each id to.
     */
    static final String PRODUCT_1 = "cn1";

    static final String PRODUCT_2 = "cn2";
    static final String PRODUCT_3 = "cn3";
    static final String PRODUCT_4 = "cn4";
    static final String PRODUCT_5 = "cn5";

    static final String PRODUCT_6 = "cn6";
    static final String PRODUCT_7 = "cn7";
    static final String PRODUCT_8 = "cn8";
    static final String PRODUCT_9 = "cn9";
    static final String PRODUCT_10 = "cn10";

    static final String PRODUCT_11 = "cn11";
    static final String PRODUCT_12 = "cn12";
    static final String PRODUCT_13 = "cn13";
    static final String PRODUCT_14 = "cn14";
    static final String PRODUCT_15 = "cn15";

    static final String PRODUCT_16 = "cn16";
    static final String PRODUCT_17 = "cn17";
    static final String PRODUCT_18 = "cn18";
    static final String PRODUCT_19 = "cn19";
    static final String PRODUCT_20 = "cn20";

    static final String PRODUCT_21 = "cn21";
    static final String PRODUCT_22 = "cn22";
    static final String PRODUCT_23 = "cn23";
    static final String PRODUCT_24 = "cn24";
    static final String PRODUCT_25 = "cn25";



    static final String PRODUCT_26 = "cn26";
    static final String PRODUCT_27 = "cn27";
    static final String PRODUCT_28 = "cn28";
    static final String PRODUCT_29 = "cn29";
    static final String PRODUCT_30 = "cn30";

    static final String PRODUCT_31 = "cn31";
    static final String PRODUCT_32 = "cn32";
    static final String PRODUCT_33 = "cn33";
    static final String PRODUCT_34 = "cn34";
    static final String PRODUCT_35 = "cn35";

    static final String PRODUCT_36 = "cn36";
    static final String PRODUCT_37 = "cn37";
    static final String PRODUCT_38 = "cn38";
    static final String PRODUCT_39 = "cn39";
    static final String PRODUCT_40 = "cn40";

    static final String PRODUCT_41 = "cn41";
    static final String PRODUCT_42 = "cn42";
    static final String PRODUCT_43 = "cn43";
    static final String PRODUCT_44 = "cn44";
    static final String PRODUCT_45 = "cn45";

    static final String PRODUCT_46 = "cn46";
    static final String PRODUCT_47 = "cn47";
    static final String PRODUCT_48 = "cn48";
    static final String PRODUCT_49 = "cn49";
    static final String PRODUCT_50 = "cn50";

    static final String PRODUCT_51 = "cn51";
    static final String PRODUCT_52 = "cn52";
    static final String PRODUCT_53 = "cn53";
    static final String PRODUCT_54 = "cn54";
    static final String PRODUCT_55 = "cn55";

    static final String PRODUCT_56 = "cn56";
    static final String PRODUCT_57 = "cn57";
    static final String PRODUCT_58 = "cn58";
    static final String PRODUCT_59 = "cn59";

    /**
     * Static and shared. buyItem sets it before the product query, handlePurchase overwrites it
     * for each matching product, and the consume callback reads it when that callback runs, not
     * when the consume was started.
     */
    public static int itemIndex = 1;

    /**
     * Built in onCreate. buyItem reaches it through queryProductDetailsAndLaunchBillingFlow
     * without a null check, so purchases can only start after onCreate has run.
     */
    private BillingClient billingClient;
    private BillingFlowParams[] billingFlowParams = new BillingFlowParams[59];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化原生支付交互
        this.setUpBillingClient();

    }

    /**
     * Accepts indices 1 to 59, matching cn1 to cn59. For example, 0 or 60 returns without touching
     * itemIndex, while 7 sets it and starts buying cn7.
     */
    public void buyItem(int index) {
        if(index > 59 || index <=0) {
            return;
        }

        // Stored in the static field because the query builds the product id from the field, not
        // from a parameter.
        itemIndex = index;
        this.queryProductDetailsAndLaunchBillingFlow();

    }

    /**
     * The builder registers this activity as the PurchasesUpdatedListener, so finished purchase
     * flows report back to onPurchasesUpdated. Pending purchases are enabled.
     */
    private void setUpBillingClient() {
        this.billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        if(billingClient != null){
            //初始化连接
            //这里就去启动连接了
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect is only logged; nothing here reconnects the client.
                    Log.i(TAG,"onBillingServiceDisconnected");
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Only an OK setup result triggers the query for owned purchases; any other
                    // code skips it.
                    int billingCode = billingResult.getResponseCode();
                    //检查连接是否成功
                    if(billingCode == BillingClient.BillingResponseCode.OK){
                        //连接 并查询,如果查询到有未消耗的产品，自动去消耗
                        queryPurchases();
                    }
                }
            });
        }
    }

    /**
     * Asks for owned one-time (INAPP) purchases and passes each to handlePurchase, which notifies
     * the game and consumes it. Purchases the store still holds, such as ones not yet consumed,
     * are therefore delivered on each successful setup. A non-OK result, or a null or empty list,
     * does nothing.
     */
    public void queryPurchases(){
        if(billingClient!=null){
            billingClient.queryPurchasesAsync(QueryPurchasesParams
                    .newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    //在这边list就是所有的交易记录
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        if(list != null && list.size() > 0){
                            for (Purchase purchase : list){
                                handlePurchase(purchase);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the id from itemIndex (itemIndex 12 gives cn12), queries its INAPP details, and
     * launches one purchase flow for each returned detail. Only the returned list decides what
     * happens: a null or empty list launches nothing and reports nothing back to the caller.
     */
    public void queryProductDetailsAndLaunchBillingFlow() {
        String productId = "cn"+itemIndex;

        ImmutableList productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId) //商品ID
                        .setProductType(BillingClient.ProductType.INAPP) //商品类型，消耗品、非消耗品还是订阅
                        .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();


        // The response arrives asynchronously. The product id was already fixed in a local, so a
        // later change to itemIndex does not alter this query.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            public void onProductDetailsResponse(BillingResult billingResult,
                                                 List<ProductDetails> productDetailsList) {
                // process returned productDetailsList
                if(productDetailsList != null && productDetailsList.size() > 0) {
                    for (ProductDetails productDetails : productDetailsList) {
                        // Each flow carries the details of a single product, so two returned
                        // details would start two separate flows.
                        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                        productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()
                        );


                        // The flow is launched with this activity as its host. Its outcome comes
                        // back through onPurchasesUpdated, not through this callback.
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build();

                        // Launch the billing flow
                        billingClient.launchBillingFlow(thin_pizza.this, billingFlowParams);
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Ends the connection only when the client reports ready. billingClient must be non-null
        // here, which holds once onCreate has run.
        super.onDestroy();
        /**
         * Google 支付：退出时，进行 Google 支付连接销毁处理
         */
         if(this.billingClient.isReady()){
             this.billingClient.endConnection();
         }
    }

    /**
     * (Google 支付) 本地保存 key-value
     * Save local storage key-value。
     * @param key
     * @param value
     */
    public void putSharedPreferences(String key, int value)
    {
        // Uses a private preferences file named after the package. commit writes synchronously on
        // the calling thread, unlike apply.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        preferencesEditor.putInt(key, value);
        preferencesEditor.commit();
    }

    /**
     * Receives the result of every purchase flow. Only an OK code with a non-null list is
     * processed, so cancellations and errors are dropped without any callback to the game.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        //购买回调，并没有确认是否支付成功
        if(billingResult == null){
            return;
        }
        int responseCode = billingResult.getResponseCode();
        if(responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for(Purchase purchase : list) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * 通知游戏已购买的商品，并消耗该购买
     * @param purchase
     */
    private void handlePurchase(Purchase purchase){
        // Pending or otherwise unfinished purchases are skipped entirely: they are neither
        // reported to the game nor consumed.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        // The consume parameters are built from the token up front, but the consume call itself
        // only happens after every product has been reported to the game.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // Each product listed on the purchase is mapped and reported in turn, before the single
        // consume for the whole purchase.
        List<String> products = purchase.getProducts();
        if(products != null){
            for (int i = 0; i < products.size(); i++){
                Log.e(TAG, "######## " + products.get(i));
                String current = products.get(i);
                // The chain tests every constant, and at most one can match because the ids are
                // distinct; for example, cn23 sets itemIndex to 23. An id outside cn1 to cn59
                // matches none, so the report below carries whatever itemIndex held before.
                if (PRODUCT_1.equals(current))
                {
                    itemIndex=1;
                }

                if (PRODUCT_2.equals(current))
                {
                    itemIndex=2;
                }

                if (PRODUCT_3.equals(current))
                {
                    itemIndex=3;
                }
                if (PRODUCT_4.equals(current))
                {
                    itemIndex=4;
                }

                if (PRODUCT_5.equals(current))
                {
                    itemIndex=5;
                }

                if (PRODUCT_6.equals(current))
                {
                    itemIndex=6;
                }
                if (PRODUCT_7.equals(current))
                {
                    itemIndex=7;
                }
                if (PRODUCT_8.equals(current))
                {
                    itemIndex=8;
                }
                if (PRODUCT_9.equals(current))
                {
                    itemIndex=9;
                }

                if (PRODUCT_10.equals(current))
                {
                    itemIndex=10;
                }
                if (PRODUCT_11.equals(current))
                {
                    itemIndex=11;
                }
                if (PRODUCT_12.equals(current))
                {
                    itemIndex=12;
                }
                if (PRODUCT_13.equals(current))
                {
                    itemIndex=13;
                }

                if (PRODUCT_14.equals(current))
                {
                    itemIndex=14;
                }

                if (PRODUCT_15.equals(current))
                {
                    itemIndex=15;
                }
                if (PRODUCT_16.equals(current))
                {
                    itemIndex=16;
                }
                if (PRODUCT_17.equals(current))
                {
                    itemIndex=17;
                }
                if (PRODUCT_18.equals(current))
                {
                    itemIndex=18;
                }

                if (PRODUCT_19.equals(current))
                {
                    itemIndex=19;
                }

                if (PRODUCT_20.equals(current))
                {
                    itemIndex=20;
                }
                if (PRODUCT_21.equals(current))
                {
                    itemIndex=21;
                }
                if (PRODUCT_22.equals(current))
                {
                    itemIndex=22;
                }
                if (PRODUCT_23.equals(current))
                {
                    itemIndex=23;
                }

                if (PRODUCT_24.equals(current))
                {
                    itemIndex=24;
                }

                if (PRODUCT_25.equals(current))
                {
                    itemIndex=25;
                }
                if (PRODUCT_26.equals(current))
                {
                    itemIndex=26;
                }
                if (PRODUCT_27.equals(current))
                {
                    itemIndex=27;
                }
                if (PRODUCT_28.equals(current))
                {
                    itemIndex=28;
                }

                if (PRODUCT_29.equals(current))
                {
                    itemIndex=29;
                }

                if (PRODUCT_30.equals(current))
                {
                    itemIndex=30;
                }
                if (PRODUCT_31.equals(current))
                {
                    itemIndex=31;
                }
                if (PRODUCT_32.equals(current))
                {
                    itemIndex=32;
                }
                if (PRODUCT_33.equals(current))
                {
                    itemIndex=33;
                }

                if (PRODUCT_34.equals(current))
                {
                    itemIndex=34;
                }
                if (PRODUCT_35.equals(current))
                {
                    itemIndex=35;
                }
                if (PRODUCT_36.equals(current))
                {
                    itemIndex=36;
                }
                if (PRODUCT_37.equals(current))
                {
                    itemIndex=37;
                }

                if (PRODUCT_38.equals(current))
                {
                    itemIndex=38;
                }
                if (PRODUCT_39.equals(current))
                {
                    itemIndex=39;
                }
                if (PRODUCT_40.equals(current))
                {
                    itemIndex=40;
                }
                if (PRODUCT_41.equals(current))
                {
                    itemIndex=41;
                }

                if (PRODUCT_42.equals(current))
                {
                    itemIndex=42;
                }
                if (PRODUCT_43.equals(current))
                {
                    itemIndex=43;
                }
                if (PRODUCT_44.equals(current))
                {
                    itemIndex=44;
                }
                if (PRODUCT_45.equals(current))
                {
                    itemIndex=45;
                }

                if (PRODUCT_46.equals(current))
                {
                    itemIndex=46;
                }
                if (PRODUCT_47.equals(current))
                {
                    itemIndex=47;
                }
                if (PRODUCT_48.equals(current))
                {
                    itemIndex=48;
                }
                if (PRODUCT_49.equals(current))
                {
                    itemIndex=49;
                }

                if (PRODUCT_50.equals(current))
                {
                    itemIndex=50;
                }
                if (PRODUCT_51.equals(current))
                {
                    itemIndex=51;
                }
                if (PRODUCT_52.equals(current))
                {
                    itemIndex=52;
                }
                if (PRODUCT_53.equals(current))
                {
                    itemIndex=53;
                }
                if (PRODUCT_54.equals(current))
                {
                    itemIndex=54;
                }
                if (PRODUCT_55.equals(current))
                {
                    itemIndex=55;
                }
                if (PRODUCT_56.equals(current))
                {
                    itemIndex=56;
                }
                if (PRODUCT_57.equals(current))
                {
                    itemIndex=57;
                }
                if (PRODUCT_58.equals(current))
                {
                    itemIndex=58;
                }
                if (PRODUCT_59.equals(current))
                {
                    itemIndex=59;
                }
                // Runs once per listed product, after the chain, with the index just set.
                Game.notifyItemBought(itemIndex);
            }
        }

        // Runs asynchronously after the consume. It reads the static itemIndex at that moment,
        // which for a purchase listing several products is the index of the last one mapped.
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                // The reporting and stored values happen only on an OK consume. A failed consume
                // leaves the purchase owned, so the next queryPurchases after a successful setup
                // sends it through handlePurchase again and notifies the game a second time.
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                    // The TalkingData call records amount 1 in USD with names built from
                    // itemIndex; for example, itemIndex 5 gives order5 and coin5.
                    Log.e(TAG, "onConsumeResponse itemIndex " + itemIndex );
                    //之后做发奖操作

                    TalkingDataSDK.onPay("user", "order"+itemIndex, 1, "USD", "google play", "coin" + itemIndex, 1);
                    // Writes 10000 under the key no_ads and sets
                    // everyone_blackboard.ev_BlouseIceAds on every successful consume, whatever
                    // item was bought.
                    putSharedPreferences("no_ads", 10000);
                    everyone_blackboard.ev_BlouseIceAds = true;
                }
            }
        };

        //确认消耗
        billingClient.consumeAsync(consumeParams, listener);
    }

}
