/*
 * Acts as a process-wide singleton that the channel plugins and the game reach through
 * getInstance. init stores the activity and app id and switches logging. It then reads the user
 * and pay plugin class names from the manifest meta-data, builds each with its Activity
 * constructor, and hands them to OneUser and OnePay. Channel results pass through the on*Result
 * methods, which log and forward to the SDK listener, while the activity's lifecycle calls go to
 * the installed ActivityCallbackAdapter. The settings are read lazily from the stored activity, so
 * init or setContext must come first.
 */
package com.jalnovel;

import android.app.Activity;
import android.content.Intent;

import com.jalnovel.plugin.OnePay;
import com.jalnovel.plugin.OneUser;
import com.jalnovel.utils.DebugConfig;
import com.jalnovel.verify.OneToken;

/**
 * Framework entry point: holds the game's activity, the settings, the SDK listener and the login
 * token, creates the channel plugins named in the settings and hands the channel's results on.
 */
public class JalnoVel {

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static JalnoVel instance;

    private JalnoVel() {
    }

    public static JalnoVel getInstance() {
        if (instance == null) {
            instance = new JalnoVel();
        }
        return instance;
    }

    private Activity context;
    private SDKParams sdkParams;
    private IJalnoVelSDKListener listener;
    private JalnoVelProxy proxy;
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();
    private String appID;
    /**
     * Set by onAuthResult and read by getSDKUserID and OneUser.isLogined, so a player counts as
     * signed in from the first auth result on.
     */
    private OneToken token;

    public void init(Activity context, String appId, String appKey, boolean debug) {
        this.context = context;
        this.appID = appId;
        DebugConfig.setLog(debug);
        // getCurrChannel builds the settings from the activity just stored, so context must be
        // assigned before this line.
        DebugConfig.log("init channel " + getCurrChannel());
        // The casts require the named classes to extend OneUserAdapter and OnePayAdapter;
        // otherwise init throws ClassCastException.
        OneUser.getInstance().init((OneUserAdapter) newPlugin("JalnoVel_UserPlugin"));
        OnePay.getInstance().init((OnePayAdapter) newPlugin("JalnoVel_PayPlugin"));
    }

    private Object newPlugin(String key) {
        try {
            // Calls the public Activity constructor of the class named under key. A missing key
            // hands Class.forName a null name, and that failure, like any other, is rethrown as
            // IllegalStateException naming the key.
            return Class.forName(getSDKParams().getString(key)).getConstructor(Activity.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + key, e);
        }
    }

    public SDKParams getSDKParams() {
        // Built once from the first context seen, so a later setContext does not reread the
        // meta-data.
        if (sdkParams == null) {
            sdkParams = new SDKParams(context);
        }
        return sdkParams;
    }

    public String getCurrChannel() {
        return getSDKParams().getString("JalnoVel_Channel");
    }

    public String getServerURL() {
        return getSDKParams().getString("JalnoVel_ServerURL");
    }

    public String getPayNotifyUrl(String sdk) {
        // For sdk "x" the result is the server URL followed by /pay/x/notify.
        return getServerURL() + "/pay/" + sdk + "/notify";
    }

    public String getAppID() {
        return appID;
    }

    public String getSDKUserID() {
        // Returns null until the first onAuthResult, which OneUser.isLogined reads as not signed
        // in.
        return token == null ? null : token.getUserID();
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }

    public void setSDKListener(IJalnoVelSDKListener listener) {
        this.listener = listener;
    }

    public void setProxy(JalnoVelProxy proxy) {
        this.proxy = proxy;
    }

    public JalnoVelProxy getProxy() {
        return proxy;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void runOnMainThread(Runnable runnable) {
        // Needs the activity from init or setContext. runOnUiThread runs the task at once when
        // already on the UI thread and otherwise posts it.
        context.runOnUiThread(runnable);
    }

    public void onInitResult(int code, String msg) {
        DebugConfig.log("onInitResult " + code + " " + msg);
        // Every result forwarder calls the listener directly, so setSDKListener must run before
        // the channel reports anything.
        listener.onInitResult(code, msg);
    }

    public void onUserResult(int code, String msg) {
        DebugConfig.log("onUserResult " + code + " " + msg);
        listener.onUserResult(code, msg);
    }

    public void onAuthResult(OneToken token) {
        DebugConfig.log("onAuthResult " + token.getUserID());
        // The token is stored before the listener runs, so code reached from the listener already
        // sees the new user ID.
        this.token = token;
        listener.onAuthResult(token);
    }

    public void onPayResult(int code, String msg) {
        DebugConfig.log("onPayResult " + code + " " + msg);
        listener.onPayResult(code, msg);
    }

    public void onRealNameResult(int code, String msg) {
        DebugConfig.log("onRealNameResult " + code + " " + msg);
        listener.onRealNameResult(code, msg);
    }

    public void onCreate() {
        // Lifecycle calls go to whichever adapter setActivityCallback installed last.
        activityCallback.onCreate();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        activityCallback.onNewIntent(intent);
    }

    public void onStart() {
        activityCallback.onStart();
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    public void onRestart() {
        activityCallback.onRestart();
    }
}
