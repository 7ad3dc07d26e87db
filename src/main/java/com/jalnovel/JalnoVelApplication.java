/*
 * Creates the IApplicationListener named by the meta-data JalnoVel_ApplicationProxy as soon as the
 * base context is attached, then forwards each later application callback to it after the
 * framework's own super call. Because attachBaseContext is the first of these callbacks, the
 * listener exists by the time onCreate and the others use it.
 */
package com.jalnovel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The manifest's application: creates the application proxy that the settings name and hands it
 * the application's lifecycle.
 */
public class JalnoVelApplication extends Application {

    private IApplicationListener listener;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // super.attachBaseContext must come first, because SDKParams needs the base context to
        // reach the package manager. Any failure here, including a missing key, stops the start
        // with IllegalStateException.
        try {
            listener = (IApplicationListener) Class.forName(
                    new SDKParams(this).getString("JalnoVel_ApplicationProxy")).getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the application proxy", e);
        }
        listener.onProxyAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        listener.onProxyCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        listener.onProxyConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        listener.onTerminate(this);
    }
}
