// Stand-in for Huawei Mobile Services (HMS): the host keeps the application; nothing here uses it.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {

    public static void setApplication(Application application) {
    }
}
