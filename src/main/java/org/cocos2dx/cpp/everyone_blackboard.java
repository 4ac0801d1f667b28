package org.cocos2dx.cpp;

public class everyone_blackboard {
    /** App-open ad unit: the ad service's published sample unit. */
    public static final String APP_OPEN_AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";
    public static boolean ev_BlouseIceAds = false;
}
