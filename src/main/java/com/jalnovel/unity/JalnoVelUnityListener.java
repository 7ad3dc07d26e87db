/*
 * Implements the SDK listener by turning each result into a callback name and a JSON string, then
 * delivering it. Code results become {"code":c,"msg":m} under names such as OnInitResult and
 * OnPayResult. An auth result becomes userId and userName under OnLoginResult. The proxy is looked
 * up on every send, so whether a message goes to the game's proxy or to UnitySendMessage is
 * decided at that moment.
 */
package com.jalnovel.unity;

import android.app.Activity;

import com.jalnovel.IJalnoVelSDKListener;
import com.jalnovel.JalnoVel;
import com.jalnovel.JalnoVelProxy;
import com.jalnovel.verify.OneToken;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns each SDK result into a message for the game: to its JalnoVelProxy when it has set one,
 * else through UnitySendMessage to its callback object.
 */
public class JalnoVelUnityListener implements IJalnoVelSDKListener {

    /**
     * The game object that UnitySendMessage targets. The game needs an object with exactly this
     * name, parentheses included, to receive callbacks when no proxy is set.
     */
    public static final String CALLBACK_GAMEOBJECT_NAME = "(JalnoVel_callback)";

    public JalnoVelUnityListener(Activity context) {
    }

    @Override
    public void onInitResult(int code, String msg) {
        sendCallback("OnInitResult", code, msg);
    }

    @Override
    public void onUserResult(int code, String msg) {
        sendCallback("OnUserResult", code, msg);
    }

    @Override
    public void onAuthResult(OneToken token) {
        try {
            sendCallback("OnLoginResult", new JSONObject().put("userId", token.getUserID())
                    .put("userName", token.getUsername()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPayResult(int code, String msg) {
        sendCallback("OnPayResult", code, msg);
    }

    @Override
    public void onRealNameResult(int code, String msg) {
        sendCallback("OnRealNameResult", code, msg);
    }

    private void sendCallback(String callbackName, int code, String msg) {
        try {
            // For example, code 0 and msg "ok" give {"code":0,"msg":"ok"}; a null msg is dropped
            // from the object by put.
            sendCallback(callbackName, new JSONObject().put("code", code).put("msg", msg).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendCallback(String callbackName, String json) {
        JalnoVelProxy proxy = JalnoVel.getInstance().getProxy();
        if (proxy != null) {
            proxy.onCallback(callbackName, json);
        } else {
            UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, callbackName, json);
        }
    }
}
