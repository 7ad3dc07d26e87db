// Stand-in for Huawei Mobile Services (HMS): called when the player's play time runs out.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {

    void onExit();
}
