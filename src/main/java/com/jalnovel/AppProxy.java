package com.jalnovel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.huawei.hms.api.HuaweiMobileServicesUtil;

public class AppProxy implements IApplicationListener {
    @Override
    public void onProxyCreate(Application application) {
        // Registers HuaweiSDK's activity lifecycle callbacks with JalnoVel once, when the
        // application proxy is created and before HMS receives the application.
        HuaweiSDK.getInstance().setActivityCallback();
        HuaweiMobileServicesUtil.setApplication(application);
    }

    @Override
    public void onProxyAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void onProxyConfigurationChanged(Application application, Configuration configuration) {

    }


}
