// Stand-in for the TalkingData analytics SDK, which no registry here serves: onPay logs the payment event.
package com.tendcloud.tenddata;

import android.util.Log;

public class TalkingDataSDK {

    public static void onPay(String profileId, String orderId, int amount, String currencyType,
                             String paymentType, String itemId, int itemCount) {
        Log.i("TalkingData", "onPay " + profileId + " " + orderId + " " + amount + " " + currencyType + " "
                + paymentType + " " + itemId + " x" + itemCount);
    }
}
