/*
 * Runs every public MainActivity method once, in the order a session would use them, with fixed
 * sample input. ShadowLog.stream is set first so that every log line from setup on, both the
 * engine replies and the SDK calls, reaches standard out. Lgame.reset comes next because its
 * switches are static and may still hold values from an earlier test in the same JVM.
 */
package com.branefen.okgameaar;

import static org.robolectric.Shadows.shadowOf;

import com.EldaLio.common.Lgame;
import com.EldaLio.common.LoginMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: starts MainActivity and calls its public methods with sample input. The log
 * shows each message SDKInterface.OnMessage gets (tag Unity) and what the SDK was told (tag Lgame).
 * Run it with: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Lgame.reset();
        // The player signs in on the SDK's login screen.
        Lgame.account = new LoginMessageInfo("player1", "10001", "sample-token");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.InitSDK();
        activity.Login();
        activity.SubmitUserInfo("{\"serverId\":\"1\",\"sceneId\":\"createRole\",\"serverName\":\"S1\","
                + "\"roleName\":\"Hero\",\"roleId\":\"r1\",\"balance\":\"0\",\"vip\":\"0\",\"level\":\"1\","
                + "\"forceId\":\"0\",\"roleCreateTime\":\"0\",\"sex\":\"1\",\"power\":\"10\","
                + "\"processId\":\"1\",\"currency\":\"CNY\"}");
        // Lgame.paid stays false after reset, so this payment is only logged and no purchase reply
        // reaches the engine.
        activity.Pay("{\"productId\":\"p1\",\"billno\":\"order-1\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
                + "\"level\":\"1\",\"serverId\":\"1\",\"serverName\":\"S1\",\"balance\":\"0\",\"currency\":\"CNY\","
                + "\"vip\":\"0\",\"price\":\"6\",\"productName\":\"Gems\",\"extraInfo\":\"{\\\"goods_id\\\":\\\"g1\\\"}\"}");
        activity.OnGameQuit();
        activity.joinQQGroup("sampleKey");
        System.out.println("joinQQGroup started: " + shadowOf(activity).getNextStartedActivity().getData());
        activity.Logout();
    }
}
