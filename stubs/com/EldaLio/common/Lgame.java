// Stand-in for the channel SDK (sign-in, billing, real-name check), which is not rebuilt here.
// Each call is logged under the tag "Lgame" and answered at once, on the calling thread, from the
// plain switches below, which stand for the channel's servers and the player on its screens.
package com.EldaLio.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Lgame {
    public static final String TAG = "Lgame";

    /** When set, init fails with this text. */
    public static String initFailure;
    /** The account the player signed in with on the SDK's login screen; null: not signed in. */
    public static LoginMessageInfo account;
    /** Null: not real-named; else the isAdult value that realName gets (0 adult, 1 minor). */
    public static Integer isAdult;
    /** Payments answer unpaid unless a test's own call sets this. */
    public static boolean paid;

    private static UserApiListenerInfo userListener;
    private static IPaymentCallback paymentCallback;

    /** Puts the switches back as a new install has them. */
    public static void reset() {
        initFailure = null;
        account = null;
        isAdult = null;
        paid = false;
        userListener = null;
        paymentCallback = null;
    }

    private static void log(String call) {
        Log.i(TAG, call);
    }

    public static void init(Activity activity, String gameId, String gameKey, InitListener listener) {
        log("init " + gameId);
        if (initFailure != null) {
            listener.fail(initFailure);
        } else {
            listener.initSuccess("init success");
        }
    }

    public static void login(Activity activity, LoginListener listener) {
        log("login");
        if (account != null) {
            listener.loginSuccess(account);
        } else {
            listener.fail("not signed in");
        }
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        log("setUserListener");
        userListener = listener;
    }

    public static void logout(Activity activity) {
        log("logout");
        account = null;
        if (userListener != null) {
            userListener.onLogout("logout");
        }
    }

    public static void fetchRealNameStatus(Activity activity, IRealNameCallbackAdapter callback) {
        log("fetchRealNameStatus");
        answerRealName(callback);
    }

    public static void showRealNamePage(Activity activity, String start, IRealNameCallbackAdapter callback) {
        log("showRealNamePage");
        answerRealName(callback);
    }

    private static void answerRealName(IRealNameCallbackAdapter callback) {
        if (isAdult != null) {
            callback.realName("real-named", isAdult);
        } else {
            callback.notRealName("not real-named");
        }
    }

    public static void setPaymentCallback(IPaymentCallback callback) {
        log("setPaymentCallback");
        paymentCallback = callback;
    }

    public static void payment(Activity activity, PaymentInfo info) {
        log("payment " + info);
        if (paid && paymentCallback != null) {
            paymentCallback.paySuccess(info.values.get("billNo"));
        }
    }

    public static void setExtraData(Activity activity, ExtraDataInfo info) {
        log("setExtraData " + info);
    }

    public static void exit(Activity activity, ExitListener listener) {
        log("exit");
        listener.ExitSuccess("exit confirmed");
    }

    public static void setWelcome(boolean show) {
        log("setWelcome " + show);
    }

    public static void closeChangeAccount(boolean close) {
        log("closeChangeAccount " + close);
    }

    public static void onCreate(Activity activity) {
        log("onCreate");
    }

    public static void onStart(Activity activity) {
        log("onStart");
    }

    public static void onRestart(Activity activity) {
        log("onRestart");
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void onStop(Activity activity) {
        log("onStop");
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public static void onNewIntent(Intent intent) {
        log("onNewIntent");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        log("onWindowFocusChanged " + hasFocus);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode);
    }
}
