/*
 * Tests MainActivity under Robolectric by playing the engine's part. Each test sets Lgame's static
 * switches, starts the activity, calls one public method and reads the result back from log lines,
 * toasts or started intents. Replies for the engine are read as JSON from the Unity tag, and what
 * the SDK was told is read from the Lgame tag, so the assertions cover both directions of the
 * bridge.
 */
package com.branefen.okgameaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.EldaLio.common.Lgame;
import com.EldaLio.common.LoginMessageInfo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void resetSdk() {
        // Lgame's switches are static, so without this one test's account or paid flag would carry
        // into the next.
        Lgame.reset();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** What SDKInterface.OnMessage received, in order. */
    private static List<JSONObject> unityMessages() throws JSONException {
        List<JSONObject> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            // Any Unity-tagged line not sent to SDKInterface.OnMessage fails the test instead of
            // being skipped.
            assertTrue(item.msg, item.msg.startsWith("SDKInterface.OnMessage "));
            // Only the JSON after the prefix and its space is parsed, and a payload that is not
            // JSON throws JSONException.
            messages.add(new JSONObject(item.msg.substring("SDKInterface.OnMessage ".length())));
        }
        return messages;
    }

    private static JSONObject lastMessage() throws JSONException {
        List<JSONObject> messages = unityMessages();
        return messages.get(messages.size() - 1);
    }

    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The stand-in SDK's log lines of one call. */
    private static List<String> sdkCalls(String prefix) {
        List<String> lines = new ArrayList<>();
        for (String line : logs(Lgame.TAG)) {
            if (line.startsWith(prefix)) lines.add(line);
        }
        return lines;
    }

    /**
     * Carries a full order. Tests change price to check parsing, as with 6 and 6.00, or drop a key
     * to get JSONException.
     */
    private static JSONObject order(String price) throws JSONException {
        return new JSONObject().put("productId", "p1").put("billno", "B-1").put("roleId", "r1")
                .put("roleName", "Hero").put("level", "5").put("serverId", "s1").put("serverName", "S1")
                .put("balance", "0").put("currency", "CNY").put("vip", "1").put("price", price)
                .put("productName", "Gems").put("extraInfo", "{\"goods_id\":\"g1\"}");
    }

    /**
     * sceneId is the one field the tests vary, since createRole is the value that adds roleTime to
     * the SDK's role data.
     */
    private static JSONObject role(String sceneId) throws JSONException {
        return new JSONObject().put("serverId", "s1").put("sceneId", sceneId).put("serverName", "S1")
                .put("roleName", "Hero").put("roleId", "r1").put("balance", "0").put("vip", "1")
                .put("level", "5").put("forceId", "f1").put("roleCreateTime", "0").put("sex", "1")
                .put("power", "100").put("processId", "1").put("currency", "CNY");
    }

    @Test
    public void startSendsInitSucceedAndLaterInitSdkAnswersWithoutSecondInit() throws Exception {
        MainActivity activity = start();
        assertTrue(activity.getApplication() instanceof GameApplication);
        assertEquals("{\"functionName\":\"OnInitSucceed\"}", lastMessage().toString());

        activity.InitSDK();
        List<JSONObject> messages = unityMessages();
        // A later InitSDK answers again from the result already held: two OnInitSucceed messages,
        // yet only one init line in the SDK log.
        assertEquals(2, messages.size());
        assertEquals("OnInitSucceed", messages.get(1).getString("functionName"));
        assertEquals(1, sdkCalls("init ").size());
    }

    @Test
    public void initFailureArrivesAsInitFailed() throws Exception {
        // A non-null initFailure makes Lgame's init call fail, and the text is expected back as
        // the message field.
        Lgame.initFailure = "network down";
        start();
        assertEquals("{\"functionName\":\"OnInitFailed\",\"message\":\"network down\"}", lastMessage().toString());
    }

    @Test
    public void loginSendsUserThenOpensRealNamePageAndPayCarriesUserCode() throws Exception {
        Lgame.account = new LoginMessageInfo("Alice", "u42", "tok");
        MainActivity activity = start();
        activity.Login();

        JSONObject message = lastMessage();
        assertEquals("OnLoginSucceed", message.getString("functionName"));
        assertEquals("u42", message.getString("userId"));
        assertEquals("Alice", message.getString("name"));
        assertEquals("tok", message.getString("token"));
        // With isAdult still null, the real-name page answers notRealName, logged once under that
        // tag.
        assertEquals(List.of("notRealName: 未实名"), logs("跳转实名界面"));

        activity.Pay(order("6").toString());
        String payment = sdkCalls("payment ").get(0);
        // The order JSON has no user field, so userCode=u42 must come from the login earlier in
        // this activity.
        assertTrue(payment, payment.contains("userCode=u42"));
    }

    @Test
    public void loginFailureToastsAndSendsLoginFailed() throws Exception {
        start().Login();
        // No account is set, so Lgame's login fails with not signed in, which is passed on as the
        // message.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"functionName\":\"OnLoginFailed\",\"message\":\"not signed in\"}", lastMessage().toString());
    }

    @Test
    public void switchAccountSendsLogoutWithEmptyUser() throws Exception {
        Lgame.account = new LoginMessageInfo("Alice", "u42", "tok");
        start().switchAccount(null);
        // Logging out sends empty strings, not nulls, for the user fields, and the assertNull
        // shows that the SDK's logout ran.
        assertEquals("{\"functionName\":\"OnLogoutSucceed\",\"userId\":\"\",\"name\":\"\",\"token\":\"\"}",
                lastMessage().toString());
        assertNull(Lgame.account);
    }

    @Test
    public void verifyRealNameLogsEachState() {
        MainActivity activity = start();
        // The three calls cover isAdult null, 0 and 1; per Lgame's field 0 is adult and 1 is
        // minor, matching the expected order.
        activity.verifyRealName(null);
        Lgame.isAdult = 0;
        activity.verifyRealName(null);
        Lgame.isAdult = 1;
        activity.verifyRealName(null);
        assertEquals(List.of("notRealName: 未实名", "realName: 已实名，已成年", "realName: 已实名，未成年"),
                logs("获取实名状态"));
    }

    @Test
    public void paidOrderToastsAndSendsOrderId() throws Exception {
        MainActivity activity = start();
        Lgame.paid = true;
        // With paid set, Lgame.payment answers at once on this thread with the order's billNo, so
        // the result can be checked right after.
        activity.Pay(order("6.00").toString());

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JSONObject message = lastMessage();
        assertEquals("OnBuyProductSucceed", message.getString("functionName"));
        assertEquals("B-1", message.getString("OrderID"));
        String payment = sdkCalls("payment ").get(0);
        // The SDK product id is built from the price text as sent, so 6.00 stays 6.00 rather than
        // becoming 6.
        assertTrue(payment, payment.contains("productId=PRICE_6.00"));
        assertTrue(payment, payment.contains("partyName=无"));
    }

    @Test
    public void unpaidOrBadOrdersSendNothing() throws Exception {
        MainActivity activity = start();
        int before = unityMessages().size();
        // paid is false after reset, so the SDK never answers and no message is added.
        activity.Pay(order("6").toString());
        assertEquals(before, unityMessages().size());

        JSONObject noPrice = order("6");
        noPrice.remove("price");
        assertThrows(JSONException.class, () -> activity.Pay(noPrice.toString()));
        assertThrows(NumberFormatException.class, () -> activity.Pay(order("six").toString()));
        // Both bad orders throw before reaching the SDK, so only the first, valid order produced a
        // payment line.
        assertEquals(1, sdkCalls("payment ").size());
    }

    @Test
    public void submitUserInfoReportsRoleAndSendsRoleTimeOnlyOnCreate() throws Exception {
        MainActivity activity = start();
        activity.SubmitUserInfo(role("createRole").toString());
        JSONObject message = lastMessage();
        assertEquals("PrintSDKLog", message.getString("functionName"));
        assertEquals(">>>OkGame", message.getString("tag"));
        assertEquals("角色数据上传成功:Hero", message.getString("msg"));

        activity.SubmitUserInfo(role("enterServer").toString());
        List<String> extra = sdkCalls("setExtraData ");
        assertTrue(extra.get(0), extra.get(0).contains("roleTime="));
        assertFalse(extra.get(1), extra.get(1).contains("roleTime="));

        JSONObject noForce = role("enterServer");
        noForce.remove("forceId");
        assertThrows(JSONException.class, () -> activity.SubmitUserInfo(noForce.toString()));
        assertEquals(2, sdkCalls("setExtraData ").size());
    }

    @Test
    public void gameQuitSendsExitText() throws Exception {
        start().OnGameQuit();
        JSONObject message = lastMessage();
        assertEquals("OnGameQuitConfirmResult", message.getString("functionName"));
        assertEquals("exit confirmed", message.getString("Result"));
    }

    @Test
    public void joinQQGroupOpensGroupUriOrToastsWithoutQQ() {
        MainActivity activity = start();
        activity.joinQQGroup("abc");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started.getDataString(), started.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        // The key sits URL-encoded inside the url parameter, so &k=abc appears as %26k%3Dabc.
        assertTrue(started.getDataString(), started.getDataString().endsWith("%26k%3Dabc"));

        // From here on, startActivity throws when no activity matches the intent, and the code is
        // expected to catch that and show a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.joinQQGroup("abc");
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseAndResumeReachTheSdk() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume();
        List<String> calls = logs(Lgame.TAG);
        assertEquals("onPause", calls.get(calls.size() - 2));
        assertEquals("onResume", calls.get(calls.size() - 1));
    }
}
