/*
 * Drives the Unity activity's payment calls against a local order server and the billing stub, and
 * checks what each call reports to the game. Each test starts the server at the URL the SDK reads
 * and stops it afterwards. The helper pay walks one purchase through in order: the game's pay
 * call, a looper run so the posted task listeners start the purchase screen, the player's choice
 * set on the stub, then the screen's result fed back and another looper run so the outcome reaches
 * the game. Orders are read back from the server's orders map by the orderNo that createOrder
 * returns.
 */
package com.jalnovel.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.support.api.client.Status;
import com.jalnovel.JalnoVel;
import com.jalnovel.server.JalnoVelServer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

public class PayJobsTest extends BridgeTest {

    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Reassigned after a restart in signInSendsAPurchaseLeftUnconsumedAgain, so stopServer
        // stops the server that is actually running.
        server = JalnoVelServer.start(JalnoVel.getInstance().getServerURL());
    }

    @After
    public void stopServer() {
        // A delay of 0 closes at once; a server left bound at the same URL would make the next
        // test's start fail.
        server.stop(0);
    }

    /**
     * Builds the game's pay argument; a null orderNo makes JSONObject.put drop the key, so the
     * argument then carries no orderNo at all.
     */
    private static String payJson(String productId, String orderNo) throws JSONException {
        return new JSONObject().put("productId", productId).put("productName", "gems").put("productDesc", "gems")
                .put("price", 6).put("productCount", 1).put("roleId", "r1").put("roleName", "role")
                .put("roleLevel", "3").put("notifyUrl", "").put("ext", "").put("ext2", "").put("paySDK", "")
                .put("orderNo", orderNo).toString();
    }

    private String createOrder(String productId) throws JSONException {
        // Asks the activity for a new order and keeps only the orderNo of its JSON answer, which
        // is also the key into JalnoVelServer.orders.
        return new JSONObject(activity.createOrder(payJson(productId, null))).getString("orderNo");
    }

    /** The game pays, and the player pays or not on the HMS purchase screen. */
    private void pay(String productId, String orderNo, boolean paid) throws JSONException {
        activity.pay(payJson(productId, orderNo));
        // The task listeners are posted to the main looper, so the purchase screen is started only
        // once the looper runs.
        idle();
        // The stub reads and clears this flag when it parses the result, so every pay has to set
        // it again.
        IapClient.pendingPaid = paid;
        // Answers the started purchase screen with RESULT_OK and an empty intent; the stub takes
        // the outcome from its own fields, not from this intent.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        idle();
    }

    @Test
    public void createOrderAnswersANewOrderForTheCurrentChannel() throws JSONException {
        initSDK();
        // The server keeps orders by orderNo, with the channel's paySDK and the appId given at
        // init stored alongside the product.
        JSONObject order = JalnoVelServer.orders.get(createOrder("gem60"));
        assertEquals("gem60", order.getString("productId"));
        assertEquals("Huawei", order.getString("paySDK"));
        assertEquals("appId", order.getString("appId"));
    }

    @Test
    public void payReportsEachOutcomeAndConsumesOnlyWhatTheServerVerified() throws JSONException {
        activity.initSDK("appId", "appKey", false);
        activity.pay(payJson("gem60", null));
        // Checked before idle: initSDK's success has not been delivered yet, so pay answers code 3
        // at once.
        assertEquals("OnPayResult {\"code\":3,\"msg\":\"The sdk is not inited.\"}", lastMessage());
        idle();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, pay answers code 0 and starts no purchase screen; the saved
        // network info is put back just after.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.pay(payJson("gem60", null));
        assertEquals("OnPayResult {\"code\":0,\"msg\":\"The network now is unavailable\"}", lastMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The failed createPurchaseIntent reaches the game as code 22, with the status code as its
        // message.
        Task.failNext.put("createPurchaseIntent", new IapApiException(new Status(60003)));
        activity.pay(payJson("gem60", null));
        idle();
        assertEquals("OnPayResult {\"code\":22,\"msg\":\"60003\"}", lastMessage());

        // Unpaid: the stub answers 60000, which the game gets as code 25.
        pay("gem60", null, false);
        assertEquals("OnPayResult {\"code\":25,\"msg\":\"\"}", lastMessage());

        // An order the server made is verified, so the purchase is consumed and nothing stays
        // owned.
        pay("gem60", createOrder("gem60"), true);
        assertEquals("OnPayResult {\"code\":21,\"msg\":\"\"}", lastMessage());
        assertTrue(IapClient.owned.isEmpty());

        // An orderNo the server never made: the game still gets 21, but the purchase is not
        // consumed and stays owned.
        pay("gem60", "not-an-order", true);
        assertEquals("OnPayResult {\"code\":21,\"msg\":\"\"}", lastMessage());
        assertEquals(1, IapClient.owned.size());

        // With gem60 still owned, the stub answers 60051 before it looks at pendingPaid, so the
        // game gets code 22 with the owned-but-unconsumed message.
        pay("gem60", null, false);
        assertEquals("OnPayResult {\"code\":22,\"msg\":\"已购买,未消耗\"}", lastMessage());
    }

    @Test
    public void signInSendsAPurchaseLeftUnconsumedAgain() throws Exception {
        initSDK();
        String orderNo = createOrder("gem60");
        // With the server down the purchase cannot be verified, so it stays owned.
        server.stop(0);
        pay("gem60", orderNo, true);
        assertEquals(1, IapClient.owned.size());

        // Restarted at the same URL and stored in the field so stopServer stops this one; signing
        // in then resends the owned purchase, which the server verifies and the activity consumes.
        server = JalnoVelServer.start(JalnoVel.getInstance().getServerURL());
        signIn("p1", true);
        assertTrue(IapClient.owned.isEmpty());
    }

    @Test
    public void productRequestAsksHmsForTheIdsWithTheirPriceTypes() {
        initSDK();
        // Three comma-separated id lists, one per price type: ids of the first list are logged
        // with priceType 0, the second with 1 and the third with 2, in that order.
        activity.productRequest("gem60,gem300", "vip", "monthly");
        idle();
        List<String> products = ShadowLog.getLogsForTag("JalnoVel").stream().map(line -> line.msg)
                .filter(msg -> msg.startsWith("ProductInfo")).collect(Collectors.toList());
        assertEquals(List.of("ProductInfo{productId=gem60, priceType=0}", "ProductInfo{productId=gem300, priceType=0}",
                "ProductInfo{productId=vip, priceType=1}", "ProductInfo{productId=monthly, priceType=2}"), products);
    }
}
