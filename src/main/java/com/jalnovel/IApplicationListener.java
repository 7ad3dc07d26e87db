/*
 * The implementing class needs a public no-argument constructor, because JalnoVelApplication
 * creates it by reflection from the meta-data JalnoVel_ApplicationProxy. onProxyAttachBaseContext
 * always comes before onProxyCreate.
 */
package com.jalnovel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * A channel's application proxy; JalnoVelApplication hands it the application's lifecycle.
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Application application, Context context);

    void onProxyCreate(Application application);

    void onProxyConfigurationChanged(Application application, Configuration configuration);

    void onTerminate(Application application);
}
