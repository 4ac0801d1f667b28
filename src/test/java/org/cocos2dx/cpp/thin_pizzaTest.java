/*
 * Tests buying through thin_pizza against BillingClient: a paid item is granted and consumed, a
 * paid purchase already in the store is granted at start, and an unpaid or out-of-range item
 * grants nothing.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;

public class thin_pizzaTest extends AppHost {

    /**
     * Statics outlive a single test, so the last item and the ad flag are reset before each.
     */
    @Before
    public void nothingBoughtYet() {
        Game.lastItemBought = 0;
        everyone_blackboard.ev_BlouseIceAds = false;
    }

    private static int noAds(thin_pizza activity) {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getInt("no_ads", 0);
    }

    /**
     * A grant means the game got the item, nothing is left unconsumed, one payment was logged and
     * no_ads is 10000.
     */
    private static void assertGranted(thin_pizza activity, int item) {
        assertEquals(item, Game.lastItemBought);
        assertEquals(0, BillingClient.ownedPurchases().size());
        assertEquals(1, logs("TalkingData", "onPay user order" + item + " 1 USD google play coin" + item + " x1"));
        assertEquals(10000, noAds(activity));
        assertTrue(everyone_blackboard.ev_BlouseIceAds);
    }

    @Test
    public void paidItemIsGrantedAndConsumed() {
        thin_pizza activity = start();
        assertEquals("xgame.solitaire.tripeaks.freecell.free", activity.getPackageName());

        // Without this the flow reports USER_CANCELED and nothing is granted.
        BillingClient.payNextFlow();
        activity.buyItem(37);
        // Runs the callbacks BillingClient posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertGranted(activity, 37);
    }

    @Test
    public void paidPurchaseLeftInTheStoreIsGrantedAtStart() {
        // Put in before start, so the purchase query during start finds it; cn5 gives item 5.
        BillingClient.putPaidPurchase("cn5");

        assertGranted(start(), 5);
    }

    @Test
    public void unpaidOrOutOfRangeItemsGrantNothing() {
        thin_pizza activity = start();

        // Only item 3 reaches a billing flow, which is canceled; 0 and 60 are refused before one,
        // as the single flow log shows.
        activity.buyItem(3);
        activity.buyItem(0);
        activity.buyItem(60);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, logs("BillingClient", "billing flow"));
        assertEquals(1, logs("BillingClient", "billing flow for [cn3]: canceled"));
        assertEquals(0, Game.lastItemBought);
        assertEquals(0, noAds(activity));
        assertFalse(everyone_blackboard.ev_BlouseIceAds);
    }
}
