// Stand-in for Huawei Mobile Services (HMS): the host loads its resources from this context; nothing here does.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {

    public static void setmContext(Context context) {
    }
}
