/*
 * Unity player activity that connects the game to the Lgame SDK. Public methods forward requests
 * such as init, login, payment, role reports and exit to Lgame, unpacking JSON strings for payment
 * and role data. Results come back through SDK listeners that build a JSON object whose
 * functionName names the event, and doCallBack sends it as a string to OnMessage on the
 * SDKInterface object. onCreate registers the logout and payment listeners before starting
 * initialisation, and the lifecycle, intent, activity-result and permission callbacks are passed
 * on to Lgame. userCode, saved at login, is attached to later payment and role reports.
 */
package com.branefen.okgameaar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IPaymentCallback;
import com.EldaLio.common.IRealNameCallbackAdapter;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.Lgame;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.common.UserApiListenerInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    private String LOG_TAG = "OkGameSDK";

    /**
     * Key names used by the payloads below; functionName carries the event name, such as
     * OnLoginSucceed, and the others carry its data.
     */
    static String CALL_BACK_FUNCTION_NAME = "functionName";
    static String CALL_BACK_MESSAGE_NAME = "message";
    static String CALL_BACK_RESULT = "Result";

    /**
     * Passed unchanged to Lgame.init in InitSDK.
     */
    private String gameId = "YOUR_GAME_ID";
    private String gameKey = "YOUR_GAME_KEY";
    private boolean isShowSplashScreen = false;   //是否启用系统Loading界面
    private boolean isCloseSwitchUser = false;   //是否屏蔽登出
    /**
     * Set only in initSuccess; once true, InitSDK sends OnInitSucceed straight away instead of
     * calling Lgame.init again.
     */
    private boolean isSdkInit = false;   //是否初始化

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Lgame设置开机界面
        Lgame.setWelcome(isShowSplashScreen);
        //Lgame初始化
        Lgame.onCreate(this);
        // 是否屏蔽登出
        Lgame.closeChangeAccount(isCloseSwitchUser);
        // Only the string "logout" is forwarded, as OnLogoutSucceed with empty user fields; any
        // other string is ignored, and data of another type fails the String cast.
        Lgame.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object data) { //游戏中放注销成功回调
                super.onLogout(data);
                String isweixinlogin = (String) data;
                if ("logout".equals(isweixinlogin)) {
                    onLogoutSuccess("", "", "");
                }

            }
        });

        // Each successful payment shows a toast and then sends OnBuyProductSucceed with the order
        // string the SDK reports.
        Lgame.setPaymentCallback(new IPaymentCallback() {
            @Override
            public void paySuccess(String order) {//支付成功调用，这里请加自己的ui显示等
                Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                onBuyProductSucceed(order);

            }
        });


        // The flag starts false on a new activity, so creating it always begins initialisation;
        // results come back through InitSDK's listener.
        if (!isSdkInit) {
            InitSDK();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override here calls super first and then the matching Lgame hook.
        Lgame.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Lgame.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Lgame.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Lgame.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Lgame.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Lgame.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Lgame.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Lgame.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Lgame.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Here Lgame receives the permission result before super, the reverse order of the other
        // overrides.
        Lgame.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /*
     *初始化SDK
     */
    public void InitSDK() {
        // After a success, repeat calls answer with OnInitSucceed at once instead of initialising
        // again.
        if (isSdkInit) {
            onInitSuccess();
            return;
        }

        Lgame.init(this, gameId, gameKey, new InitListener() {
            @Override
            public void initSuccess(String data) {
                onInitSuccess();

                //这里写你初始化成功之后的游戏动画或者频道的加载
                isSdkInit = true;
            }

            @Override
            public void fail(String data) {
                // Failure leaves isSdkInit false, so a later InitSDK call tries Lgame.init again.
                onInitFail(data);
            }
        });

    }

    /*
     *登录
     */
    public void Login() {
        Lgame.login(this, new LoginListener() {

            @Override
            public void loginSuccess(Object data) {

                // A null result sends nothing to Unity, neither success nor failure, and skips the
                // real-name page.
                if (data != null) {
                    LoginMessageInfo loginInfo = (LoginMessageInfo) data;
                    String userName = loginInfo.getUserName();
                    // Kept in the field so Pay and SubmitUserInfo can attach it; before any login
                    // it is the empty string.
                    userCode = loginInfo.getUserCode();
                    String loginToken = loginInfo.getLoginToken();
                    Log.i("ll", "登录结果" + userName + "|uid:" + userCode);
                    onLoginSuccess(userCode, userName, loginToken);

                    // Opened after each successful login, once OnLoginSucceed has been sent.
                    showRealNamePage();
                }
            }

            @Override
            public void fail(String data) {
                Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                onLoginFail(data);
            }
        });
    }

    /*
     *注销
     */
    public void Logout() {
        // Nothing is handled here; the only logout result this class reacts to is the user
        // listener registered in onCreate.
        Lgame.logout(this);
    }

    /**
     * 切换账号
     */
    public void switchAccount(View view) {
        //调用登出，切换账号
        Logout();
    }

    /**
     * 验证实名
     */
    public void verifyRealName(View view) {
        //realName回调，表示该用户已经进行过实名认证
        //notRealName回调，表示该用户并没有进行实名认证，此时可以通过showRealNamePage方法进入实名认证页面
        Lgame.fetchRealNameStatus(this, new IRealNameCallbackAdapter() {
            // These status callbacks only write to the log; nothing is sent to Unity.
            @Override
            public void notRealName(String msg) {
                super.notRealName(msg);
                Log.i("获取实名状态", "notRealName: 未实名");
            }

            @Override
            public void realName(String msg, int isAdult) {
                super.realName(msg, isAdult);
                // isAdult 0 logs an adult, 1 a minor; any other value logs nothing.
                if (isAdult == 0)
                    Log.i("获取实名状态", "realName: 已实名，已成年");
                else if (isAdult == 1)
                    Log.i("获取实名状态", "realName: 已实名，未成年");
            }

            @Override
            public void fetchRealNameStatusError(String msg) {
                super.fetchRealNameStatusError(msg);
                Log.i("获取实名状态", "fetchRealNameStatusError: 获取实名状态出错");
            }
        });
    }

    /**
     * 进入实名界面
     */
    public void showRealNamePage() {
        //realName回调，表示该用户已经进行过实名认证
        //notRealName回调，表示该用户并没有进行实名认证
        //start参数为扩展字段
        final String start = "";
        // Handles the same three outcomes as verifyRealName, only logged under another tag; start
        // goes to the SDK as an empty string.
        Lgame.showRealNamePage(this, start, new IRealNameCallbackAdapter() {
            @Override
            public void realName(String msg, int isAdult) {
                super.realName(msg, isAdult);
                if (isAdult == 0)
                    Log.i("跳转实名界面", "realName: 已实名，已成年");
                else if (isAdult == 1)
                    Log.i("跳转实名界面", "realName: 已实名，未成年");
            }

            @Override
            public void notRealName(String msg) {
                super.notRealName(msg);
                Log.i("跳转实名界面", "notRealName: 未实名");
            }

            @Override
            public void fetchRealNameStatusError(String msg) {
                super.fetchRealNameStatusError(msg);
                Log.i("跳转实名界面", "fetchRealNameStatusError: 获取实名状态出错");
            }
        });
    }

    String userCode = "";

    /*
     * 充值
     */
    public void Pay(String param) throws JSONException {
        Log.d("QuickSdk", "充值");
        // Every getString below throws JSONException if its key is missing or null, and the
        // exception leaves Pay before Lgame.payment is called, so all thirteen top-level keys must
        // be present, productId included.
        JSONObject payInfo = new JSONObject(param);

        String productId = payInfo.getString("productId");//不用
        String billno = payInfo.getString("billno");//订单号
        String roleId = payInfo.getString("roleId");//角色id
        String roleName = payInfo.getString("roleName");//角色名称
        String level = payInfo.getString("level");//角色等级
        String serverId = payInfo.getString("serverId");//区服id
        String serverName = payInfo.getString("serverName");//区服名
        String balance = payInfo.getString("balance");// 角色余额
        String currency = payInfo.getString("currency");//货币币种
        String vip = payInfo.getString("vip");//vip等级
        String price = payInfo.getString("price");//价格
        String productName = payInfo.getString("productName");//商品名称

        String extraInfo = payInfo.getString("extraInfo");//透传参数
        // extraInfo must itself hold a JSON object with goods_id, or parsing throws; the raw
        // string, not the parsed object, is what setExtraInfo receives.
        JSONObject ext = new JSONObject(extraInfo);
        String goodId = ext.getString("goods_id");   // 商品Id

        // A price that is not a number throws NumberFormatException here, also before any payment
        // starts.
        double totalPrice = Double.parseDouble(price);
        // The id is the price text as given: "6" yields PRICE_6 while "6.00" yields PRICE_6.00, so
        // two spellings of one amount give different ids.
        String gameProductId = "PRICE_" + price;   //商品Id按价格拼接
        PaymentInfo paymentInfo = new PaymentInfo();

        paymentInfo.setBillNo(billno);
        paymentInfo.setProductId(gameProductId);
        paymentInfo.setExtraInfo(extraInfo);
        paymentInfo.setServerName(serverName);
        paymentInfo.setServerId(serverId);
        paymentInfo.setRoleName(roleName);
        paymentInfo.setRoleId(roleId);
        paymentInfo.setLevel(level);
        paymentInfo.setBalance(balance);
        paymentInfo.setCurrency(currency);
        paymentInfo.setVip(vip);
        // Fixed value, the same for every payment.
        paymentInfo.setPartyName("无");
        paymentInfo.setUserCode(userCode);
        Lgame.payment(this, paymentInfo);
    }

    /*
     * 上报角色数据
     */
    public void SubmitUserInfo(String userInfoStr) throws JSONException {
        Log.d(LOG_TAG, "上传角色数据:" + userInfoStr);
        // All fourteen keys are required; any missing one throws JSONException before setExtraData
        // and the log event.
        JSONObject user = new JSONObject(userInfoStr);

        String serverId = user.getString("serverId");//区服id
        String sceneId = user.getString("sceneId");//游戏场景编号
        String serverName = user.getString("serverName");//服務器名稱
        String roleName = user.getString("roleName");//角色名稱
        String roleId = user.getString("roleId");//角色id
        String balance = user.getString("balance");//玩家余额
        String vip = user.getString("vip");//vip名称
        String level = user.getString("level");//玩家等级

        String forceId = user.getString("forceId");//角色阵营/部落id
        String roleCreateTime = user.getString("roleCreateTime");
        String sex = user.getString("sex");// 性别
        String power = user.getString("power");//战力
        String processId = user.getString("processId");//进程号
        String currency = user.getString("currency");//货币币种


        //开发者自定义的一些数据
        ExtraDataInfo extraDataInfo = new ExtraDataInfo();
        extraDataInfo.setScene_Id(sceneId);
        extraDataInfo.setProcessId(processId);
        extraDataInfo.setRoleId(roleId);
        // Only for sceneId createRole is a role time set, taken from the device clock in
        // milliseconds at report time rather than from roleCreateTime.
        if (sceneId.equals("createRole")) {
            extraDataInfo.setRoleTime(System.currentTimeMillis() + "");
        }
        extraDataInfo.setRoleName(roleName);
        extraDataInfo.setServerId(serverId);
        extraDataInfo.setServerName(serverName);
        extraDataInfo.setLevel(level);
        extraDataInfo.setBalance(balance);
        extraDataInfo.setVip(vip);
        extraDataInfo.setCurrency(currency);
        extraDataInfo.setPower(power);
        extraDataInfo.setUserCode(userCode);

        Lgame.setExtraData(this, extraDataInfo);

        // Sent right after setExtraData returns; it does not wait for any SDK result.
        PrintLuaLog(">>>OkGame", "角色数据上传成功:" + roleName);

    }


    /*
     * 退出游戏
     */
    public void OnGameQuit() {
        // Only ExitSuccess reaches Unity, as OnGameQuitConfirmResult carrying the SDK's data; fail
        // sends nothing.
        Lgame.exit(this, new ExitListener() {

            @Override
            public void ExitSuccess(String data) {
                onQuitConfirmResultCallBack(data);
            }

            @Override
            public void fail(String data) {


            }
        });


    }

    /**
     * Each helper from here to onUploadQuickRoleInfoSuccess builds one JSON object of functionName
     * plus any fields; an exception from put is printed, and the object, however far it got, is
     * still passed to doCallBack.
     */
    private void onInitSuccess() {
        Log.d(LOG_TAG, "initSDK回调初始化成功");
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnInitSucceed");
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    private void onInitFail(String data) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnInitFailed");
            jo.put(CALL_BACK_MESSAGE_NAME, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("SDK初始化失败", data);
        doCallBack(jo);
    }

    /**
     * userId is the SDK user code from login.
     */
    private void onLoginSuccess(String userId, String name, String token) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnLoginSucceed");
            jo.put("userId", userId);
            jo.put("name", name);
            jo.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    private void onLoginFail(String data) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnLoginFailed");
            jo.put(CALL_BACK_MESSAGE_NAME, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    private void onLoginCancel() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnLoginCancelled");
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    /**
     * The logout listener passes empty strings, so OnLogoutSucceed carries blank fields.
     */
    private void onLogoutSuccess(String userId, String name, String token) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnLogoutSucceed");
            jo.put("userId", userId);
            jo.put("name", name);
            jo.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    private void onSwitchAccountSuccess(String userId, String name, String token) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnSwitchAccountSuccess");
            jo.put("userId", userId);
            jo.put("name", name);
            jo.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    private void onSwitchAccountCancel() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnSwitchAccountCancel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    private void onSwitchAccountFailed(String data) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnSwitchAccountFailed");
            // This payload uses the key msg, not the shared message key.
            jo.put("msg", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    private void onLogoutFail(String data) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnLogoutFailed");
            jo.put(CALL_BACK_MESSAGE_NAME, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    private void onBuyProductSucceed(String orderNo) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnBuyProductSucceed");
            // The order number goes under the key OrderID.
            jo.put("OrderID", orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    private void onBuyProductFailed(String data) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnBuyProductFailed");
            jo.put(CALL_BACK_MESSAGE_NAME, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    void onQuitConfirmResultCallBack(String result) {
        JSONObject jo = new JSONObject();
        Log.d(LOG_TAG, "========= onQuitConfirmResultCallBack =========");
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnGameQuitConfirmResult");
            // Uses CALL_BACK_RESULT, so the key is Result with a capital R.
            jo.put(CALL_BACK_RESULT, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    private void onUploadQuickRoleInfoSuccess() {
        JSONObject jo = new JSONObject();
        Log.d(LOG_TAG, "========= onUploadQuickRoleInfoSuccess =========");
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "OnUploadQuickRoleInfoSuccess");
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    private void doCallBack(final JSONObject jo) {
        // Every event goes to the OnMessage method of the GameObject named SDKInterface, as its
        // one string argument.
        UnityPlayer.UnitySendMessage("SDKInterface", "OnMessage", jo.toString());
    }

    /**
     * Sends a log line to the Unity side as a PrintSDKLog event instead of logcat.
     */
    private void PrintLuaLog(String tag, String msg) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALL_BACK_FUNCTION_NAME, "PrintSDKLog");
            jo.put("tag", tag);
            jo.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(jo);
    }

    public void joinQQGroup(String param) {
        // The launch result is dropped; failure shows only as a toast.
        joinQQGroupInterface(param);
    }

    private boolean joinQQGroupInterface(String key) {
        Intent intent = new Intent();
        // key is appended as is after an already percent-encoded query, so it must contain only
        // characters valid at that spot.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            // With no app for this scheme startActivity throws ActivityNotFoundException, caught
            // below, and the method returns false.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(this, "未安装QQ", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void GetChannelID() {

    }

    public void GetChannelType() {

    }
}
