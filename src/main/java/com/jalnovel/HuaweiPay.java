package com.jalnovel;

import android.app.Activity;

public class HuaweiPay extends OnePayAdapter {

    private Activity context;
    public HuaweiPay(Activity context) {
        this.context = context;
    }

    @Override
    public void pay(final PayParams params) {
        // Delegates to HuaweiSDK, which reports not-inited and no-network cases through
        // JalnoVel.onPayResult instead of throwing.
        HuaweiSDK.getInstance().pay(context,params);
    }


    /**
     * Each list is comma-separated; HMS price types: 0 consumable, 1 non-consumable, 2 subscription.
     */
    @Override
    public void productRequest(String consumableProductIds, String nonConsumableProductIds, String subscribeProductIds) {
        HuaweiSDK.getInstance().ProductRequest(consumableProductIds, 0);
        HuaweiSDK.getInstance().ProductRequest(nonConsumableProductIds, 1);
        HuaweiSDK.getInstance().ProductRequest(subscribeProductIds, 2);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }
}
