// Stand-in for the bridge to the native C++ game, which is not built here:
// notifyItemBought logs the item and keeps the last one, where a run can read it.
package org.cocos2dx.cpp;

import android.util.Log;

public class Game {

    public static int lastItemBought = 0;

    public static void notifyItemBought(int item) {
        lastItemBought = item;
        Log.i("Game", "notifyItemBought " + item);
    }
}
