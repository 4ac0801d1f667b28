/*
 * Keeps one app open ad loaded and shows it when the whole process comes to the foreground. The
 * constructor registers the instance for per-activity callbacks, which track the activity used to
 * host the ad, and for process lifecycle events, whose ON_START runs onStart. onStart tries to
 * show the cached ad and records a start time. When it cannot show, it starts a load instead, and
 * a load that finishes within 2.1 seconds of that start tries to show at once. The static
 * adShowing and the flags on CJni coordinate with other ad code, and a loaded ad counts as usable
 * for four hours.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Manages loading and showing app open ads.
 */
public class prime_fridge
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "fff";
    private static final String AD_UNIT_ID = everyone_blackboard.APP_OPEN_AD_UNIT_ID;
    /**
     * Static, so every instance shares it. It is set only when the ad reports it is on screen and
     * cleared on dismissal; while it is true, showCompositionGiftAvailable only fetches.
     */
    private static boolean adShowing = false;

    /**
     * The cached ad. It is null until a load succeeds, and it is set back to null after the ad is
     * dismissed or fails to show.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    // Use an activity context to show the ad.
    private Activity activity;
    private final MyApplication application;
    /**
     * Epoch millis of the last successful load, compared against four hours in isAdAvailable.
     */
    private long loadTime = 0;
    /**
     * Epoch millis of the last onStart. onAdLoaded uses it to decide whether a finished load is
     * recent enough to show right away.
     */
    private long startTime = 0;

    /**
     * Registers itself with both the application and the process lifecycle, so one instance per
     * application is enough to receive every event.
     */
    public prime_fridge(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * Fires when the process as a whole moves to the foreground, not per activity. startTime is
     * stamped after the show attempt, so the 2.1-second window in onAdLoaded is measured from the
     * end of that attempt and of any fetch it started.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        CJni.ev_SubsetScope = this;
        showCompositionGiftAvailable();
        startTime = new Date().getTime();
        Log.e(LOG_TAG, "onStart");
    }

    /**
     * Converts seconds to millis as a float. For example, 2.1f gives about 2100, so a 1500 ms
     * difference returns true and 2500 ms returns false.
     */
    private boolean wasStartedWithinSeconds(float interval) {
        long dateDifference = (new Date()).getTime() - this.startTime;
        Log.e(LOG_TAG,"#############dateDifference = " + dateDifference);
        return dateDifference < (interval*1000l);
    }

    /**
     * Returns early while a fresh ad is cached, so repeated calls do not replace a usable ad.
     * Otherwise it starts an asynchronous landscape load whose result arrives in onAdLoaded.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        this.loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // The ad is cached and loadTime stamped before the show attempt below,
                        // because showCompositionGiftAvailable needs isAdAvailable to return true.
                        prime_fridge.this.appOpenAd = ad;
                        prime_fridge.this.loadTime = (new Date()).getTime();
                        Log.e(LOG_TAG, "#############fetchAd ad loaded");

                        // Only a load that completes within 2.1 s of the last onStart is shown
                        // right away; later loads stay cached for the next foreground event.
                        if(wasStartedWithinSeconds(2.1f)) {
                            showCompositionGiftAvailable();
                            // Set to 1 whether or not the show above went ahead. While it is
                            // non-zero, showCompositionGiftAvailable refuses to show and only
                            // fetches.
                            CJni.ev_StartChainMulti_thread = 1;
                            Log.e(LOG_TAG,"#####1 ev_StartChainMulti_thread =" + CJni.ev_StartChainMulti_thread);
                        }

                        // Set on every successful load; a show sets it back to 0.
                        CJni.ev_BecomeNepalReady = 1;
                        Log.e(LOG_TAG,"#####1 ev_BecomeNepalReady =" + CJni.ev_BecomeNepalReady);
                    }
                };
        AdRequest request = createAdRequest();
        // Loading uses the application context, while showing needs the tracked activity.
        AppOpenAd.load(this.application, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, this.loadCallback);
    }

    private AdRequest createAdRequest() {

        return new AdRequest.Builder().build();
    }

    /**
     * For example, numHours 4 gives 14,400,000 ms, so an ad loaded 3 hours ago (10,800,000 ms)
     * passes.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        Log.e(LOG_TAG,"isAdAvailable appOpenAd= " + this.appOpenAd);
        Log.e(LOG_TAG,"isAdAvailable wasLoadTimeLessThanNHoursAgo= " + wasLoadTimeLessThanNHoursAgo(4));
        // Both conditions are required: a non-null ad older than four hours counts as unavailable,
        // and fetchAd will then load a replacement.
        return this.appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    /**
     * Started and resumed both record the activity, so show always gets the most recent foreground
     * activity as its host.
     */
    public void onActivityStarted(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    public void onActivityStopped(Activity activity) {}

    public void onActivityPaused(Activity activity) {}

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    /**
     * Clears the reference when any activity is destroyed. After that, show receives null until
     * the next start or resume.
     */
    public void onActivityDestroyed(Activity activity) {
        this.activity = null;
    }

    /** Shows the ad if one isn't already showing; otherwise loads one. */
    public void showCompositionGiftAvailable() {
        Log.e(LOG_TAG,"showCompositionGiftAvailable");
        Log.e(LOG_TAG,"adShowing = " + adShowing);
        // Only show ad if there is not already an app open ad currently showing,
        // an ad is available and no other ad flow is running.
        if (adShowing || !isAdAvailable() || CJni.ev_StartChainMulti_thread != 0) {
            // Any refusal becomes a fetch, which itself returns at once if a fresh ad is already
            // cached.
            Log.e(LOG_TAG,"Can not show ad.");
            fetchAd();
            return;
        }

        Log.e(LOG_TAG,"#####Will show ad.");
        // Both flags change before show is called: ev_BecomeNepalReady drops to 0 until the next
        // successful load, and ev_StartChainMulti_thread becomes 1 so that other show attempts are
        // refused.
        CJni.ev_BecomeNepalReady = 0;
        CJni.ev_StartChainMulti_thread = 1;

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        prime_fridge.this.appOpenAd = null;
                        // Dismissal clears the ad and the showing flag, then loads the next ad.
                        // ev_StartChainMulti_thread is left as it is.
                        prime_fridge.adShowing = false;

                        fetchAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show clears the ad and refetches. adShowing is untouched here
                        // because only onAdShowedFullScreenContent sets it.
                        prime_fridge.this.appOpenAd = null;
                        fetchAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        prime_fridge.adShowing = true;
                    }
                };
        // The callback is attached before show so that the showed, dismissed and failed events all
        // reach it.
        this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        this.appOpenAd.show(this.activity);
        Log.e(LOG_TAG,"##################activity " + this.activity);
    }
}
