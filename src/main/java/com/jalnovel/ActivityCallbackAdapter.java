/*
 * JalnoVel starts with an instance of this class, so its lifecycle forwarders work before any
 * channel installs its own subclass through setActivityCallback; until then every call is simply
 * dropped.
 */
package com.jalnovel;

import android.content.Intent;

/**
 * Receives the lifecycle calls that the game's activity hands JalnoVel; a channel overrides the
 * ones it needs.
 */
public class ActivityCallbackAdapter {

    public void onCreate() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }
}
