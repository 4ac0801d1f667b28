package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

public class prime_fridgeTest extends AppHost {

    /** How often the ad service was asked to load or to show an ad. */
    private static long adCalls(String call) {
        return logs("AppOpenAd", call);
    }

    /** What the game's side does to show the ad. */
    private static void gameShowsAd() {
        CJni.ev_StartChainMulti_thread = 0;
        CJni.ev_SubsetScope.showCompositionGiftAvailable();
    }

    @Test
    public void adLoadsAtStartAndShowsWhenTheGameAsks() {
        CJni.ev_StartChainMulti_thread = 0;
        CJni.ev_BecomeNepalReady = 0;
        start();
        // loaded within 2 s of coming to the foreground: shown at once, and the next one loaded when it closes
        assertEquals(1, adCalls("show"));
        assertEquals(2, adCalls("load"));
        assertEquals(1, CJni.ev_BecomeNepalReady);
        assertEquals(1, CJni.ev_StartChainMulti_thread);

        gameShowsAd();
        assertEquals(2, adCalls("show"));
        assertEquals(0, CJni.ev_BecomeNepalReady);
        assertEquals(1, CJni.ev_StartChainMulti_thread);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adCalls("load"));
        assertEquals(1, CJni.ev_BecomeNepalReady);
    }

    @Test
    public void adIsNotShownWhileAnotherAdFlowRunsOrNoneIsLoaded() {
        CJni.ev_StartChainMulti_thread = 1;
        start();
        assertEquals(0, adCalls("show"));
        assertEquals(1, CJni.ev_BecomeNepalReady);

        gameShowsAd();
        shadowOf(Looper.getMainLooper()).runOneTask(); // shown and closed; the next ad is not loaded yet
        long loads = adCalls("load");
        gameShowsAd();
        assertEquals(1, adCalls("show"));
        assertEquals(loads + 1, adCalls("load"));
    }
}
