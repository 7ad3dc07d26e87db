/*
 * JalnoVel.init creates subclasses from the meta-data JalnoVel_PayPlugin through a public
 * constructor taking an Activity. isSupportMethod answers false unless it is overridden.
 */
package com.jalnovel;

/**
 * Base class of a channel's pay plugin: what the channel does not override does nothing.
 */
public class OnePayAdapter {

    public void pay(PayParams params) {
    }

    public void productRequest(String consumableProductIds, String nonConsumableProductIds, String subscribeProductIds) {
    }

    public boolean isSupportMethod(String method) {
        return false;
    }
}
