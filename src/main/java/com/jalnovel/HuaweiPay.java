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


    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }
}
