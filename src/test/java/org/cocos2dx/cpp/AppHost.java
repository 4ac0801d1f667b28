package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The host's part of the app's start, which Robolectric leaves out. Robolectric has created MyApplication from the
 * manifest; start creates the lifecycle provider and takes the launcher activity through create, start and resume.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected ActivityController<thin_pizza> app;

    /** How many messages logged under the tag begin with the text. */
    static long logs(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(start)).count();
    }

    protected thin_pizza start() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        app = Robolectric.buildActivity(thin_pizza.class).setup();
        return app.get();
    }

    /**
     * Destroys the activity and lets the process lifecycle reach ON_STOP; then the process ends, and its prime_fridge
     * with it, since Robolectric keeps ProcessLifecycleOwner for the next test.
     */
    @After
    public void leave() {
        if (app == null) {
            return;
        }
        app.pause().stop().destroy();
        app = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(CJni.ev_SubsetScope);
    }
}
