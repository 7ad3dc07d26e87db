// Stand-in for Huawei Mobile Services (HMS): the app store's update check, which finds no update
// unless a test gives one.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {

    /** A test's own call: the update that the store holds. */
    public static ApkUpgradeInfo storeUpdate;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        if (storeUpdate != null) {
            intent.putExtra("updatesdk_update_info", storeUpdate);
        }
        // Calls back at once, inside checkAppUpdate, unlike HMS, whose check answers later.
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context).setTitle("Update").setMessage("A new version is in the store.")
                .setCancelable(!forceUpdate).show();
    }
}
