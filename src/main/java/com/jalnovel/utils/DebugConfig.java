/*
 * The flag is static and starts false, so nothing is logged until JalnoVel.init passes debug as
 * true. Lines go to Log.d under the tag JalnoVel.
 */
package com.jalnovel.utils;

import android.util.Log;

/**
 * Switches the framework's own log lines on and off.
 */
public class DebugConfig {

    private static boolean log;

    public static void setLog(boolean log) {
        DebugConfig.log = log;
    }

    public static void log(String msg) {
        if (log) {
            Log.d("JalnoVel", msg);
        }
    }
}
