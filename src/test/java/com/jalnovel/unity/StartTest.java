/*
 * Checks that launching creates JalnoVelApplication, whose AppProxy hooks the HMS activity
 * callbacks, and that init results reach the game through UnityPlayer when no proxy is set.
 */
package com.jalnovel.unity;

import static org.junit.Assert.assertTrue;

import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.jalnovel.JalnoVelApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends BridgeTest {

    @Test
    public void launchRunsAppProxyAndTheActivityReportsToTheGame() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JalnoVelApplication);
        // Without a proxy, the result is sent through UnityPlayer, whose first log line is checked
        // below.
        activity.setProxy(null);
        initSDK();
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").get(0).msg
                .startsWith("(JalnoVel_callback).OnInitResult {\"code\":1"));
        // AppProxy registered HuaweiSDK's activity callbacks: resuming shows the float window
        controller.pause().resume();
        assertTrue(BuoyClient.shown);
    }
}
