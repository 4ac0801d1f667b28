package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Toast helper. The show methods only log the message.
 */
public final class sealed_infrastructure {
    private static Toast lastToast;

    /**
     * Logs the toast message.
     *
     * @param context
     * @param text
     * @param duration
     */
    public static void show(Context context, String text, int duration) {
        Log.e("TToast",  "toast msg: " + text);
    }

    /**
     * @return lastToast
     */
    private static Toast getToast(Context context) {
        if (context == null) {
            return lastToast;
        } else {
            return lastToast = Toast.makeText(context.getApplicationContext(),
                    "", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Convenience method using Toast.LENGTH_SHORT.
     *
     * @param context
     * @param text
     */
    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Reset memoized last toast to null.
     */
    public static void reset() {
        lastToast = null;
    }
}
