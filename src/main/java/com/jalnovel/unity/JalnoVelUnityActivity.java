/*
 * Connects a Unity game to the JalnoVel SDK from an activity that extends the Unity player
 * activity. Game-side actions such as login, pay or submitExtraData are wrapped in Runnables and
 * posted through JalnoVel.runOnMainThread to the OneUser or OnePay singletons, while queries such
 * as getChannelId, createOrder and the isSupport checks run on the calling thread and return at
 * once. JSON strings from the game are parsed into UserExtraData or PayParams on the calling
 * thread before anything is posted. Activity callbacks are fanned out to JalnoVel, the Unity
 * player and an ActivityProxyObjectHelper that is assigned only in onCreate.
 */
package com.jalnovel.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.jalnovel.JalnoVel;
import com.jalnovel.JalnoVelProxy;
import com.jalnovel.PayParams;
import com.jalnovel.UserExtraData;
import com.jalnovel.plugin.OnePay;
import com.jalnovel.plugin.OneUser;
import com.jalnovel.utils.DebugConfig;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity-facing bridge: the game calls these public methods, and each lifecycle callback is passed
 * to JalnoVel and to the proxy helper as well as to the Unity player.
 */
public class JalnoVelUnityActivity extends UnityPlayerActivity {

    /**
     * Set to this activity in onCreate and read later by the Runnable that initSDK posts, so it
     * holds a value before any game call can reach initSDK.
     */
    private Activity context;

    /**
     * Assigned only inside onCreate's try block; if the constructor throws, it stays null.
     */
    private ActivityProxyObjectHelper _proxyHelper;

    protected void onCreate(Bundle savedInstanceState) {
        context = JalnoVelUnityActivity.this;

        // The SDK gets this activity before super.onCreate, so it holds a context before the Unity
        // player is created; the listener and JalnoVel.onCreate below come after super.
        JalnoVel.getInstance().setContext(context);
        super.onCreate(savedInstanceState);

        // A failure to build or start the proxy helper is only logged; the SDK listener and
        // JalnoVel.onCreate below still run.
        try {
            _proxyHelper = new ActivityProxyObjectHelper(this);
            _proxyHelper.onCreate(savedInstanceState);
        } catch (Exception e) {
            Log.e("JalnoVel", "Failed to create proxyHelper: " + e.getMessage());
        }

        // The listener is installed before JalnoVel.onCreate runs, so it is already in place
        // during that call.
        JalnoVel.getInstance().setSDKListener(new JalnoVelUnityListener(JalnoVelUnityActivity.this));
        JalnoVel.getInstance().onCreate();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The Unity player handles the permission result first, then the SDK gets the same arrays
        // unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        JalnoVel.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only switches DebugConfig logging, at once and on the caller's thread; initSDK passes its
     * own debug flag to init separately.
     */
    public void setDebug(boolean debug) {
        DebugConfig.setLog(debug);
    }

    /**
     * Returns as soon as the init Runnable is posted, so the SDK may not be initialised yet when
     * this call returns; isSDKInited reports the state.
     */
    public void initSDK(final String appId, final String appKey, final boolean debug) {
        Log.i("JalnoVel", "initSDK");
        JalnoVel.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JalnoVel.getInstance().init(context, appId, appKey, debug);
            }
        });
    }

    /**
     * Runs directly on the calling thread, unlike the posted actions below.
     */
    public void setProxy(JalnoVelProxy proxy) {
        JalnoVel.getInstance().setProxy(proxy);
    }

    /**
     * Like every void action below, the work is only posted to the main thread; nothing about its
     * outcome comes back through this call.
     */
    public void login() {
        JalnoVel.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneUser.getInstance().login();
            }
        });
    }

    /**
     * customData is passed to OneUser unchanged; its format is not checked here.
     */
    public void loginCustom(final String customData) {
        JalnoVel.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneUser.getInstance().loginCustom(customData);
            }
        });
    }

    public void switchLogin() {
        JalnoVel.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneUser.getInstance().switchLogin();
            }
        });
    }

    public void showAccountCenter() {
        JalnoVel.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneUser.getInstance().showAccountCenter();
            }
        });
    }

    public void logout() {
        JalnoVel.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneUser.getInstance().logout();
            }
        });
    }

    /**
     * The JSON is parsed before posting, so a parse failure still submits a partly filled
     * UserExtraData rather than skipping the call.
     */
    public void submitExtraData(String extraData) {
        final UserExtraData gameData = parseGameData(extraData);
        JalnoVel.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneUser.getInstance().submitExtraData(gameData);
            }
        });
    }

    public void realNameRegister() {
        JalnoVel.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneUser.getInstance().realNameRegister();
            }
        });
    }

    public void queryAntiAddiction() {
        JalnoVel.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneUser.getInstance().queryAntiAddiction();
            }
        });
    }

    public void exit() {
        JalnoVel.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneUser.getInstance().exit();
            }
        });
    }

    /**
     * The three id strings are forwarded as given; no splitting or checking happens here.
     */
    public void productRequest(final String consumableProductIds, final String nonConsumableProductIds, final String subscribeProductIds) {
        JalnoVel.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OnePay.getInstance().productRequest(consumableProductIds, nonConsumableProductIds, subscribeProductIds);
            }
        });
    }

    /**
     * Same pattern as submitExtraData: a malformed JSON still posts a PayParams with only the
     * fields read before the failure.
     */
    public void pay(String payParamsJson) {
        final PayParams payParams = parsePayParams(payParamsJson);
        JalnoVel.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OnePay.getInstance().pay(payParams);
            }
        });
    }

    /**
     * Unlike pay, this runs synchronously on the calling thread and returns the order result
     * directly. When the JSON has no paySDK key the parser stores an empty string, which is then
     * replaced by the current channel; for example, a channel of "Douyin" becomes the paySDK.
     */
    public String createOrder(String payParamsJson) {
        final PayParams payParams = parsePayParams(payParamsJson);
        if (payParams.getPaySDK().isEmpty()) {
            payParams.setPaySDK(JalnoVel.getInstance().getCurrChannel());
        }
        return OnePay.getInstance().createOrder(payParams);
    }

    public void agreeUserAgreement() {
        JalnoVel.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneUser.getInstance().agreeUserAgreement();
            }
        });
    }

    public String getChannelId() {
        return JalnoVel.getInstance().getCurrChannel();
    }

    public String getChannel_ChannelId() {
        // Only for the "Douyin" channel is the user's channel id taken from OneUser; every other
        // channel returns the channel name itself.
        if (JalnoVel.getInstance().getCurrChannel().equals("Douyin")) {
            return OneUser.getInstance().getUserChannelId();
        }
        return JalnoVel.getInstance().getCurrChannel();
    }

    public String getUserId_2() {
        return JalnoVel.getInstance().getSDKUserID();
    }

    public String getAppId() {
        return JalnoVel.getInstance().getAppID();
    }

    public boolean isLogined() {
        return OneUser.getInstance().isLogined();
    }

    public boolean isSDKInited() {
        return OneUser.getInstance().isSDKInited();
    }

    /**
     * The isSupport strings match the OneUser method names that the posted actions call.
     */
    public boolean isSupportExit() {
        return OneUser.getInstance().isSupport("exit");
    }

    public boolean isSupportAccountCenter() {
        return OneUser.getInstance().isSupport("showAccountCenter");
    }

    public boolean isSupportLogout() {
        return OneUser.getInstance().isSupport("logout");
    }

    public boolean isSupportSubmitExtraData() {
        return OneUser.getInstance().isSupport("submitExtraData");
    }

    /**
     * General form of the four checks above; the name is forwarded without any validation.
     */
    public boolean isSupportMethod(String methodName) {
        return OneUser.getInstance().isSupport(methodName);
    }

    /**
     * Keys are read in order with getString or getLong, so the first missing or wrongly typed key
     * throws, and the fields set before it keep their values. For example, JSON lacking
     * "serverName" yields dataType through serverId filled in, with serverName, moneyNum and
     * roleCTime left at their defaults.
     */
    private UserExtraData parseGameData(String roleInfo) {
        UserExtraData userExtraData = new UserExtraData();
        try {
            JSONObject roleInfoJson = new JSONObject(roleInfo);
            userExtraData.setDataType(roleInfoJson.getString("dataType"));
            userExtraData.setRoleId(roleInfoJson.getString("roleId"));
            userExtraData.setRoleName(roleInfoJson.getString("roleName"));
            userExtraData.setRoleLevel(roleInfoJson.getString("roleLevel"));
            userExtraData.setServerId(roleInfoJson.getString("serverId"));
            userExtraData.setServerName(roleInfoJson.getString("serverName"));
            userExtraData.setMoneyNum(roleInfoJson.getString("moneyNum"));
            userExtraData.setRoleCTime(roleInfoJson.getLong("roleCTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userExtraData;
    }

    /**
     * Catches any Exception, so a failure part way leaves earlier fields set and later ones unset.
     * The optional keys serverId, serverName and paySDK fall back to empty strings, while iapType
     * and orderNo are left untouched when they are absent.
     */
    private PayParams parsePayParams(String payJson) {
        PayParams params = new PayParams();
        try {
            JSONObject payParams = new JSONObject(payJson);
            params.setProductId(payParams.getString("productId"));
            params.setProductName(payParams.getString("productName"));
            params.setProductDesc(payParams.getString("productDesc"));
            // get().toString() accepts a number or a string: {"price":6} gives "6" and
            // {"price":"6.00"} gives "6.00".
            params.setPrice(payParams.get("price").toString());
            // productCount must be an int-convertible value; otherwise parsing stops here and
            // every field after it stays unset.
            params.setProductCount(payParams.getInt("productCount"));
            if (payParams.has("serverId"))
                params.setServerId(payParams.getString("serverId"));
            else
                params.setServerId("");
            if (payParams.has("serverName"))
                params.setServerName(payParams.getString("serverName"));
            else
                params.setServerName("");
            params.setRoleId(payParams.getString("roleId"));
            params.setRoleName(payParams.getString("roleName"));
            params.setRoleLevel(payParams.getString("roleLevel"));
            params.setNotifyUrl(payParams.getString("notifyUrl"));
            params.setExt(payParams.getString("ext"));
            params.setExt2(payParams.getString("ext2"));
            if (payParams.has("paySDK"))
                params.setPaySDK(payParams.getString("paySDK"));
            else
                params.setPaySDK("");
            if (payParams.has("iapType"))
                params.setIapType(payParams.getInt("iapType"));
            if (payParams.has("orderNo"))
                params.setOrderNo(payParams.getString("orderNo"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * JalnoVel sees the result first, then the Unity player, then the proxy helper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JalnoVel.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        _proxyHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This no-argument overload does nothing and is not the framework's intent callback.
     */
    public void onNewIntent() {
    }

    /**
     * Same order as the other callbacks: SDK, then the Unity player, then the helper.
     */
    public void onNewIntent(Intent intent) {
        JalnoVel.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);

        _proxyHelper.onNewIntent(intent);
    }

    /**
     * The lifecycle methods below share one order: JalnoVel first, then super, then the proxy helper
     * by method name.
     */
    public void onStart() {
        JalnoVel.getInstance().onStart();
        super.onStart();
        _proxyHelper.invokeZeroParameterMethod("onStart");
    }

    public void onPause() {
        JalnoVel.getInstance().onPause();
        super.onPause();
        _proxyHelper.invokeZeroParameterMethod("onPause");
    }

    public void onResume() {
        JalnoVel.getInstance().onResume();
        super.onResume();
        _proxyHelper.invokeZeroParameterMethod("onResume");
    }

    public void onStop() {
        JalnoVel.getInstance().onStop();
        super.onStop();
        _proxyHelper.invokeZeroParameterMethod("onStop");
    }

    @Override
    public void onDestroy() {
        JalnoVel.getInstance().onDestroy();
        super.onDestroy();

        _proxyHelper.invokeZeroParameterMethod("onDestroy");
    }

    public void onRestart() {
        JalnoVel.getInstance().onRestart();
        super.onRestart();

        _proxyHelper.invokeZeroParameterMethod("onRestart");
    }

    /**
     * Back presses go only to the Unity player and the proxy helper, never to JalnoVel.
     */
    public void onBackPressed() {
        super.onBackPressed();
        _proxyHelper.invokeZeroParameterMethod("onBackPressed");
    }

    /**
     * The helper writes into outState before the Unity player saves; restore runs the other way
     * round, with super first and the helper after.
     */
    public void onSaveInstanceState(Bundle outState) {
        _proxyHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        _proxyHelper.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Configuration and focus changes go only to the Unity player and the helper; JalnoVel is not
     * told.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        _proxyHelper.onConfigurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        _proxyHelper.onWindowFocusChanged(hasFocus);
    }

    /**
     * The helper sees the key first, but its return value is dropped; only the Unity player's
     * result decides whether the event is consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        _proxyHelper.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same as onKeyDown: the helper is notified and the Unity player's result is returned.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        _proxyHelper.onKeyUp(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Memory trimming goes to the Unity player, then the helper; JalnoVel is not notified.
     */
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        _proxyHelper.onTrimMemory(level);
    }

}
