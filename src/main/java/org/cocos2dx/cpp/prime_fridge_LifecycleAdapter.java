/*
 * Forwards lifecycle events to a prime_fridge in the adapter form the androidx lifecycle library
 * uses. Only ON_START is passed on, as a call to onStart, and ON_ANY dispatches return at once.
 * When a MethodCallsLogger is given, onStart runs only if the logger approves the call.
 */
package org.cocos2dx.cpp;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class prime_fridge_LifecycleAdapter implements GeneratedAdapter {

    final prime_fridge mReceiver;

    prime_fridge_LifecycleAdapter(prime_fridge receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
