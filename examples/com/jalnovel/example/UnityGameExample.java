/*
 * Runs the whole game-side flow against a Robolectric-built JalnoVelUnityActivity and prints every
 * callback through a JalnoVelProxy. It starts the JalnoVelServer at the URL the settings name,
 * then initializes the SDK, signs a player in, creates an order, pays it and queries
 * anti-addiction. Each asynchronous step is followed by idling the main Looper, so that queued
 * callbacks run before the next step reads their outcome. The server is stopped at the end.
 */
package com.jalnovel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnovel.JalnoVel;
import com.jalnovel.server.JalnoVelServer;
import com.jalnovel.unity.JalnoVelUnityActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the Unity game's part against the launched app and prints every message the game receives:
 * mvn -B test -Dtest=UnityGameExample -Dplayer=Alice -Dproduct=com.norrerio.ef3.gem60
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void play() throws Exception {
        JalnoVelUnityActivity activity = Robolectric.buildActivity(JalnoVelUnityActivity.class).setup().get();
        // Set before initSDK so that the init result is printed as well.
        activity.setProxy((name, json) -> System.out.println("game received " + name + " " + json));
        // Listens at the meta-data JalnoVel_ServerURL, which is the same base URL that
        // OnePay.createOrder posts to.
        HttpServer server = JalnoVelServer.start(JalnoVel.getInstance().getServerURL());

        activity.initSDK("example-app", "example-key", true);
        shadowOf(Looper.getMainLooper()).idle();

        // The player signs in on the HMS sign-in screen.
        String player = System.getProperty("player", "Alice");
        activity.login();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        // Answers the sign-in screen that login started. For the player Alice, the extras carry
        // playerId Alice-id and displayName Alice.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("playerId", player + "-id").putExtra("displayName", player));
        shadowOf(Looper.getMainLooper()).idle();

        // The same JSON is reused for pay below with orderNo added, so both calls describe the
        // same product and role.
        JSONObject pay = new JSONObject().put("productId", System.getProperty("product", "com.norrerio.ef3.gem60"))
                .put("productName", "60 gems").put("productDesc", "60 gems").put("price", 6).put("productCount", 1)
                .put("roleId", "1").put("roleName", player).put("roleLevel", "1").put("notifyUrl", "")
                .put("ext", "").put("ext2", "");
        // The reply must be JSON holding orderNo, because the pay step reads it with getString,
        // which throws JSONException otherwise.
        String order = activity.createOrder(pay.toString());
        System.out.println("createOrder answered " + order);

        // The player closes the purchase screen; the billing stand-in answers unpaid.
        activity.pay(pay.put("orderNo", new JSONObject(order).getString("orderNo")).toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above lets pay start its purchase screen, whose intent is taken here.
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(purchase, Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        activity.queryAntiAddiction();
        shadowOf(Looper.getMainLooper()).idle();
        // stop(0) closes the server without waiting for exchanges still in progress.
        server.stop(0);
    }
}
