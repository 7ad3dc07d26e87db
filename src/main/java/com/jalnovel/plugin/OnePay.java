/*
 * Keeps a single instance whose pay plugin JalnoVel.init installs, so productRequest and pay need
 * init to have run first. createOrder does not touch the plugin. It posts the payment, with the
 * app id added, to the server URL from the settings.
 */
package com.jalnovel.plugin;

import com.jalnovel.JalnoVel;
import com.jalnovel.OnePayAdapter;
import com.jalnovel.PayParams;
import com.jalnovel.utils.HttpUtils;

import org.json.JSONException;

/**
 * Holds the channel's pay plugin and hands each call on to it; orders are created on the
 * JalnoVel server.
 */
public class OnePay {

    private static OnePay instance;

    private OnePayAdapter payPlugin;

    private OnePay() {
    }

    public static OnePay getInstance() {
        if (instance == null) {
            instance = new OnePay();
        }
        return instance;
    }

    public void init(OnePayAdapter payPlugin) {
        this.payPlugin = payPlugin;
    }

    public void productRequest(String consumableProductIds, String nonConsumableProductIds, String subscribeProductIds) {
        payPlugin.productRequest(consumableProductIds, nonConsumableProductIds, subscribeProductIds);
    }

    public void pay(PayParams params) {
        payPlugin.pay(params);
    }

    /**
     * Posts the order on the calling thread and returns the server's reply, or null when the
     * request fails.
     */
    public String createOrder(PayParams params) {
        try {
            // Blocks on the network for up to HttpUtils' ten-second connect and read timeouts, so
            // it must not run on Android's main thread. A server URL S gives S/pay/createOrder.
            return HttpUtils.httpPost(JalnoVel.getInstance().getServerURL() + "/pay/createOrder",
                    params.toJson().put("appId", JalnoVel.getInstance().getAppID()));
        } catch (JSONException e) {
            // Only toJson or put can throw JSONException here; HTTP failures come back from
            // httpPost as null instead.
            e.printStackTrace();
            return null;
        }
    }
}
