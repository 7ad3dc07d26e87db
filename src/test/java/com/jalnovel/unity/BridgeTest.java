/*
 * Serves as the base of Robolectric tests. Before each test it makes AsyncTask work run at once,
 * builds and sets up the activity, and records every callback as "name json" in messages. After
 * each test it wipes the static state of the singletons, the HMS client classes and the server.
 * Subclasses call initSDK and signIn to move the app forward, then check messages or lastMessage.
 * The helpers idle the main Looper after each step, so posted callbacks are recorded before a test
 * reads them.
 */
package com.jalnovel.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.jalnovel.JalnoVel;
import com.jalnovel.plugin.OnePay;
import com.jalnovel.plugin.OneUser;
import com.jalnovel.server.JalnoVelServer;
import com.jalnovel.utils.DebugConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Launches the app as Android does and plays the game: the messages it receives are collected
 * through its JalnoVelProxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTest {

    protected final List<String> messages = new ArrayList<>();
    protected ActivityController<JalnoVelUnityActivity> controller;
    protected JalnoVelUnityActivity activity;

    @Before
    public void launch() {
        // Makes AsyncTask work run on the calling thread. This is set before the activity is
        // built, so tasks started during setup already finish inside the call that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(JalnoVelUnityActivity.class).setup();
        activity = controller.get();
        // The proxy is set only after setup, so a message sent while the activity is being created
        // is not recorded here.
        activity.setProxy((name, json) -> messages.add(name + " " + json));
    }

    /** The singletons and the stand-ins keep their state in statics; each test starts anew. */
    @After
    public void resetStatics() throws Exception {
        for (Class<?> type : new Class<?>[]{JalnoVel.class, OneUser.class, OnePay.class, DebugConfig.class,
                Class.forName("com.jalnovel.HuaweiSDK"), Task.class, AccountAuthManager.class, PlayersClient.class,
                BuoyClient.class, JosAppsClient.class, AppUpdateClient.class, IapClient.class, JalnoVelServer.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // setAccessible lets private statics, such as JalnoVel.instance, be read and
                // written.
                field.setAccessible(true);
                Object value = field.get(null);
                // Maps and collections are emptied in place, which also works for final fields.
                // Other non-final statics go back to false if boolean and to null otherwise, so
                // getInstance builds new singletons in the next test. Final statics of any other
                // kind are left as they are.
                if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (!Modifier.isFinal(field.getModifiers())) {
                    field.set(null, field.getType() == boolean.class ? false : null);
                }
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void initSDK() {
        // debug false keeps DebugConfig logging off during tests.
        activity.initSDK("appId", "appKey", false);
        idle();
    }

    protected String lastMessage() {
        // Throws IndexOutOfBoundsException when no message has been recorded yet.
        return messages.get(messages.size() - 1);
    }

    /** The game calls login and the player answers the HMS sign-in screen; no player: sign-in fails. */
    protected void signIn(String playerId, boolean adult) {
        activity.login();
        // getNextStartedActivity returns the intent that login started and removes it, so each
        // signIn consumes one started screen.
        Intent screen = shadowOf(activity).getNextStartedActivity();
        Intent answer = new Intent().putExtra("playerId", playerId).putExtra("isAdult", adult);
        // For example, playerId p1 gives displayName "Name p1". receiveResult delivers the answer
        // to the activity's onActivityResult with the request code the screen was started with.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, answer.putExtra("displayName", "Name " + playerId));
        idle();
    }
}
