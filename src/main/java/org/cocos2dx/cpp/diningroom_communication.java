package org.cocos2dx.cpp;

import android.app.Activity;

public class diningroom_communication extends Activity {
}
