/*
 * An activity that runs only the platform's create and destroy steps; loadTTRewardHundred forwards
 * to loadRewardVideoAd, and no method here loads or shows an ad or keeps any state.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

public class TTAdActivity extends Activity {

    public String TAG = "fff";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    void LoadTTInAd(){

    }

    public void KiloTTRewardAd() {
    }

    public void loadTTRewardHundred() {
        loadRewardVideoAd();
    }

    private void loadRewardVideoAd() {
    }

    public void FrenchTTExpressAd() {

    }

    public void CorbaTTExpressAd() {
    }

    public void loadTTFullAsDebuggerAd() {
    }

    public void showFullScreenVideoAd() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
