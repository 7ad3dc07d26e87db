/*
 * JalnoVelUnityListener looks the proxy up on every send, so setting or clearing it takes effect
 * with the next callback.
 */
package com.jalnovel;

/**
 * Set by the game to receive each callback itself instead of through UnitySendMessage.
 */
public interface JalnoVelProxy {

    void onCallback(String callbackName, String json);
}
