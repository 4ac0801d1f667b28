package org.cocos2dx.cpp;

/**
 * Values shared with the native game, which reads them.
 */
public class CJni {
    public static prime_fridge ev_SubsetScope;
    public static int ev_StartChainMulti_thread;
    public static int ev_BecomeNepalReady;
}
