/*
 * Checks that a launch sets up the application, the game's shared values and one billing
 * connection, and that leaving ends that connection.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;

/** The app's start, and leaving it. */
public class StartTest extends AppHost {

    @Test
    public void appStartsFromTheManifest() {
        // Cleared so the asserts below show that start set them.
        CJni.ev_SubsetScope = null;
        CJni.ev_BecomeNepalReady = 0;

        thin_pizza activity = start();

        assertTrue(activity.getApplication() instanceof MyApplication);
        assertNotNull(CJni.ev_SubsetScope);
        assertEquals(1, CJni.ev_BecomeNepalReady);
        assertEquals(1, BillingClient.connectionCount());
    }

    @Test
    public void leavingEndsTheBillingConnection() {
        start();
        assertEquals(1, BillingClient.connectionCount());

        // Called here directly; the @After call then finds app null and returns at once.
        leave();

        assertEquals(0, BillingClient.connectionCount());
    }
}
