/*
 * Checks that sealed_infrastructure.show, given the Robolectric application and a message, logs
 * exactly one line under TToast with the message prefixed.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class sealed_infrastructureTest {

    @Test
    public void showLogsTheMessage() {
        // No activity is started; the application context is all it gets.
        sealed_infrastructure.show(RuntimeEnvironment.getApplication(), "hello");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TToast");
        assertEquals(1, logs.size());
        assertEquals("toast msg: hello", logs.get(0).msg);
    }
}
