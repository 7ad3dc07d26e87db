/*
 * Checks the account side of the Unity activity against the HMS stubs: init with its retry or exit
 * dialog, login, the play session kept by resume and pause, the anti-addiction age query and exit,
 * the store update dialog, the proxy that takes results in place of UnityPlayer, and the support
 * queries. Most steps call the activity, then run the main looper with idle so the stub tasks'
 * posted listeners answer, and read that answer from the messages the proxy recorded. Failures are
 * set up with Task.failNext before the call they apply to, and static fields on the stubs decide
 * the other outcomes.
 */
package com.jalnovel.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class UserJobsTest extends BridgeTest {

    /**
     * The exact answer a successful init sends; it is used twice to show a failed init being
     * retried until it succeeds.
     */
    private static final String INITED = "OnInitResult {\"code\":1,\"msg\":\"sdk init succeed\"}";

    @Test
    public void initSucceedsSoThatLoginFromItsResultStartsSignIn() {
        // The proxy records each result and logs in from inside the init answer; the started
        // sign-in screen shows that isSDKInited is already true when OnInitResult is delivered.
        activity.setProxy((name, json) -> {
            messages.add(name + " " + json);
            if (name.equals("OnInitResult")) {
                activity.login();
            }
        });
        initSDK();
        assertEquals(List.of(INITED), messages);
        assertTrue(activity.isSDKInited());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedInitStartsAgainAndOtherFailuresShowTheExitDialog() {
        // With status 7401 the activity inits again, so the failure is followed by INITED from the
        // second call, which failNext no longer affects because its entry was removed on first
        // use.
        Task.failNext.put("init", new ApiException(new Status(7401)));
        initSDK();
        assertEquals(List.of("OnInitResult {\"code\":2,\"msg\":\"status 7401\"}", INITED), messages);

        messages.clear();
        // Any other status ends without a retry: only the failure is sent, the SDK stays not
        // inited, and a dialog that cannot be cancelled is shown.
        Task.failNext.put("init", new ApiException(new Status(907135700)));
        initSDK();
        assertEquals(List.of("OnInitResult {\"code\":2,\"msg\":\"status 907135700\"}"), messages);
        assertFalse(activity.isSDKInited());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void loginNeedsInitThenReportsThePlayerOrAFailure() {
        activity.initSDK("appId", "appKey", false);
        // initSDK's answer is still posted, so login refuses with code 3 and starts no sign-in
        // screen; the idle after it completes the init.
        activity.login();
        assertEquals("OnUserResult {\"code\":3,\"msg\":\"\"}", lastMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();

        // A sign-in with no player fails with code 5 and leaves the activity logged out.
        signIn(null, false);
        assertEquals("OnUserResult {\"code\":5,\"msg\":\"登录失败\"}", lastMessage());
        assertFalse(activity.isLogined());

        // The login answer carries the player id and the stub's display name for it.
        signIn("p1", false);
        assertEquals("OnLoginResult {\"userId\":\"p1\",\"userName\":\"Name p1\"}", lastMessage());
        assertEquals("p1", activity.getUserId_2());
        assertTrue(activity.isLogined());
    }

    @Test
    public void resumeBeginsAndPauseEndsThePlaySession() {
        initSDK();
        signIn("p1", true);
        // Pausing and clearing the events first leaves only this resume's and this pause's events
        // in the list.
        controller.pause();
        PlayersClient.events.clear();

        controller.resume();
        idle();
        // Resume shows the float window and, once the looper runs, submits GAMEBEGIN.
        assertTrue(BuoyClient.shown);
        assertTrue(PlayersClient.events.get(0).startsWith("GAMEBEGIN "));

        // Pause hides the window and submits GAMEEND with the transactionId the latest GAMEBEGIN
        // gave, so the list holds exactly these two events.
        controller.pause();
        assertFalse(BuoyClient.shown);
        List<String> ids = PlayersClient.transactionIds;
        assertEquals(List.of(PlayersClient.events.get(0), "GAMEEND " + ids.get(ids.size() - 1)), PlayersClient.events);
    }

    @Test
    public void antiAddictionQueryAnswersTheAgeOrTheFailure() {
        initSDK();
        signIn("adult", true);
        // The stub answers only for a transactionId that a GAMEBEGIN gave and fails otherwise, so
        // code 29 here shows that a session was begun before the query.
        activity.queryAntiAddiction();
        idle();
        assertEquals("OnRealNameResult {\"code\":29,\"msg\":\"18\"}", lastMessage());

        // The second sign-in's account answers an age of 16 where the first answered 18.
        signIn("minor", false);
        activity.queryAntiAddiction();
        idle();
        assertEquals("OnRealNameResult {\"code\":29,\"msg\":\"16\"}", lastMessage());

        // A failed query gives code 30, with the status code as its message.
        Task.failNext.put("getPlayerExtraInfo", new ApiException(new Status(7002)));
        activity.queryAntiAddiction();
        idle();
        assertEquals("OnRealNameResult {\"code\":30,\"msg\":\"7002\"}", lastMessage());
    }

    @Test
    public void antiAddictionExitDialogReportsWhenConfirmed() {
        initSDK();
        // Calls the callback that the last init handed to the stub.
        JosAppsClient.antiAddictionCallback.onExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Only the positive button reports; the result arrives after the looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("OnUserResult {\"code\":9,\"msg\":\"游戏时长已超过限制\"}", lastMessage());
    }

    @Test
    public void startShowsTheUpdateDialogOnlyWhenTheStoreHasAnUpdate() {
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The update is set before stop and start so that the new start runs a fresh check; the
        // stub calls back at once, so no idle is needed.
        AppUpdateClient.storeUpdate = new ApkUpgradeInfo();
        controller.pause().stop().start();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void proxyTakesTheResultsAndSetDebugSwitchesTheLogLines() {
        activity.initSDK("appId", "appKey", false);
        // Both logins fail with code 3 and both go to the proxy, none to UnityPlayer; only the one
        // made with debug on writes its JalnoVel log line.
        activity.setDebug(true);
        activity.login();
        activity.setDebug(false);
        activity.login();
        assertEquals(2, messages.size());
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("JalnoVel").stream().filter(line -> line.msg.startsWith("onUserResult 3")).count());
    }

    @Test
    public void supportQueriesAndChannelAnswerAsTheChannelSays() {
        initSDK();
        // The Huawei channel supports none of these; of the named methods, only login and
        // queryAntiAddiction are checked as supported.
        assertFalse(activity.isSupportExit() || activity.isSupportLogout() || activity.isSupportAccountCenter()
                || activity.isSupportSubmitExtraData() || activity.isSupportMethod("pay"));
        assertTrue(activity.isSupportMethod("login") && activity.isSupportMethod("queryAntiAddiction"));
        assertEquals("Huawei", activity.getChannelId());
        assertEquals("Huawei", activity.getChannel_ChannelId());
        assertEquals("appId", activity.getAppId());
    }

    /** A proxy object: it takes onCreate, onResume and onActivityResult, and no other call. */
    public static class Recorder {
        /**
         * Static and never cleared here, so it gathers the calls of every Recorder that any
         * activity creates.
         */
        static final List<String> calls = new ArrayList<>();

        public Recorder(Activity activity) {
        }

        public void onCreate(Bundle savedInstanceState) {
            calls.add("onCreate");
        }

        public void onResume() {
            calls.add("onResume");
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add("onActivityResult " + requestCode);
        }
    }

    @Test
    public void registeredProxyObjectGetsTheActivityLifecycle() {
        // a named proxy class that cannot be created is passed over
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("JalnoVel_ActivityProxy", "com.jalnovel.Missing, " + Recorder.class.getName());
        // A second activity, set up after the metadata change so that it reads both names; setup
        // runs its create, start and resume.
        ActivityController<JalnoVelUnityActivity> second = Robolectric.buildActivity(JalnoVelUnityActivity.class).setup();
        second.get().onActivityResult(7, Activity.RESULT_OK, null);
        // The pause is not recorded because Recorder has no onPause, so the list ends with the
        // result call.
        second.pause();
        assertEquals(List.of("onCreate", "onResume", "onActivityResult 7"), Recorder.calls);
    }
}
