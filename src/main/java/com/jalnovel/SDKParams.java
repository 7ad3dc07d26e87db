/*
 * Reads the application's meta-data Bundle once in the constructor and answers every lookup from
 * it. A package that cannot be found ends in IllegalStateException, and getString returns null for
 * a key that is absent or not a string.
 */
package com.jalnovel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The settings: the application's meta-data in AndroidManifest.xml.
 */
public class SDKParams {

    private final Bundle metaData;

    public SDKParams(Context context) {
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getString(String key) {
        return metaData.getString(key);
    }
}
