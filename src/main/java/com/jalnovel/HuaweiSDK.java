/*
 * Connects a game to Huawei Mobile Services: app initialisation with an anti-addiction hook,
 * account sign-in followed by a game-player fetch, the floating buoy, player begin and end events,
 * update checks, in-app purchases, server verification and consumption. One shared instance holds
 * the SDK state, player and transaction ids, and the buoy and player clients. Outcomes go back to
 * the JalnoVel facade through onInitResult, onUserResult, onPayResult and onRealNameResult.
 * Sign-in and purchase screens return through the activity callback installed by
 * setActivityCallback, so that callback must be registered before login or pay is used.
 */
package com.jalnovel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.jalnovel.utils.HttpUtils;
import com.jalnovel.verify.OneToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiSDK {

    /**
     * Created on the first getInstance call and then reused, so HuaweiPay, HuaweiUser and AppProxy
     * all share one state, one player id and one transaction id.
     */
    private static HuaweiSDK instance;

    private HuaweiSDK() {
    }

    static HuaweiSDK getInstance(){
        if(instance == null){
            instance = new HuaweiSDK();
        }
        return instance;
    }

    String Tag = "JalnoVel";
    /**
     * A verification reply is acted on only when its "state" field equals this value.
     */
    private final static String successTag = "ok";
    /**
     * playerId is set once the game player is fetched after sign-in. transactionId is taken from
     * each GAMEBEGIN reply and reused both as the GAMEEND request id and for the player extra-info
     * query.
     */
    String playerId, transactionId;


    /**
     * Initialisation is asynchronous. state becomes StateInited only inside the init success
     * listener, so isInited stays false until onInitResult(1) has been sent.
     */
    void initSDK(SDKParams params){
        parseSDKParams(params);
        init();
    }

    /**
     * login, pay and isInited compare ordinals with StateInited, so any constant declared after
     * StateInited also counts as initialised.
     */
    private SDKState state = SDKState.StateDefault;


    void setActivityCallback(){
        JalnoVel.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onStart() {
                // Runs on every activity start, so the update check and any update dialog can
                // repeat after returning from the background.
                checkUpdate();
            }

            // Before sign-in, both calls do nothing, because buoyClient or playersClient is still
            // null. After sign-in, each resume sends a new GAMEBEGIN with a fresh request id, and
            // its reply replaces transactionId.
            public void onResume() {
                showFloatButton();
                submitGameBeginEvent();
            }

            public void onPause() {
                // The end event is sent before the buoy is hidden. It is skipped until some begin
                // reply has supplied a transactionId.
                submitGameEndEvent();
                hideFloatButton();

            }

            public void onDestroy() {
                hideFloatButton();
                submitGameEndEvent();
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // These request codes match the ones passed to startActivityForResult in login and
                // to startResolutionForResult in pay. Any other request code the host activity
                // receives ends in the error log.
                if(SIGN_IN_INTENT==requestCode){
                    handleSignInResult(data);
                }
                else if(IAP_IN_INTENT == requestCode){
                    handleIAPInResult(data);
                }
                else {
                    Log.e(Tag, "unknown requestCode in onActivityResult");
                }
            }


        });
    }


    private static final int SIGN_IN_INTENT = 3000;

    private void handleSignInResult(Intent data) {
        // A null intent returns with no callback and leaves state at StateLogin, which still
        // counts as initialised for later calls.
        if (data == null) {
            Log.i(Tag, "signIn intent is null");
            return;
        }
        AuthAccount authAccount = AccountAuthManager.parseAuthResultFromIntent(data);
        if (authAccount.isSuccessful()) {// 登录成功
            state = SDKState.StateLogined;
            showFloatButton();
            // Right after sign-in, owned consumables (0) and non-consumables (1) are queried.
            // Purchases that were never verified, or consumables never consumed, are then sent to
            // the server again.
            iapRequest(0);
            iapRequest(1);
            // JalnoVel gets the auth result only after the player is fetched, while state is already
            // StateLogined. An ApiException failure returns to StateInited with user code 5; other
            // exceptions produce no callback.
            playersClient = Games.getPlayersClient(JalnoVel.getInstance().getContext());
            playersClient.getGamePlayer(true)
                    .addOnSuccessListener(new OnSuccessListener<Player>() {
                        @Override
                        public void onSuccess(Player player) {
                            playerId = player.getPlayerId();
                            submitGameBeginEvent();

                            OneToken result = new OneToken(player.getPlayerId(), player.getDisplayName(), player.toString());
                            JalnoVel.getInstance().onAuthResult(result);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ApiException) {
                        int apiError = ((ApiException) e).getStatusCode();
                        state = SDKState.StateInited;
                        JalnoVel.getInstance().onUserResult(5, "login failed"+apiError);
                    }
                }
            });

            Task<IsEnvReadyResult> task = Iap.getIapClient(JalnoVel.getInstance().getContext()).isEnvReady();
            task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
                @Override
                public void onSuccess(IsEnvReadyResult result) {

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        int returnCode = apiException.getStatusCode();
                    }
                }
            });
        } else {
            // Falling back to StateInited lets login be called again. Code 5 is the same failure
            // code that the player-fetch failure uses.
            state = SDKState.StateInited;
            JalnoVel.getInstance().onUserResult(5, "登录失败");
        }
    }


    /**
     * 解析SDK参数
     */
    private void parseSDKParams(SDKParams params) {

    }


    /**
     * 初始化JOS
     */
    private void init() {
        // The AntiAddictionCallback passed with these parameters shows the limit dialog when its
        // onExit fires.
        AccountAuthParams params = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        AppParams appParams = new AppParams(params, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                showAntiAddictionDialog();
            }
        });
        JosAppsClient appsClient = JosApps.getJosAppsClient(JalnoVel.getInstance().getContext());
        // The resource loader is given the context before appsClient.init runs.
        ResourceLoaderUtil.setmContext(JalnoVel.getInstance().getContext());
        Task<Void> task = appsClient.init(appParams).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("Unity", "huawei sdk init success");
                // The buoy client exists only after a successful init, so showFloatButton and
                // hideFloatButton are no-ops until then.
                buoyClient = Games.getBuoyClient(JalnoVel.getInstance().getContext());
                state = SDKState.StateInited;
                JalnoVel.getInstance().onInitResult(1, "sdk init succeed");
            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception e) {
                Log.e("Unity", "init faield " + e.getMessage());
                if (e instanceof ApiException) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    // For these three status branches, init is started again. This listener still
                    // falls through to set StateDefault and report code 2. If the new attempt
                    // succeeds, a later onInitResult(1) follows, so the host can receive 2 and
                    // then 1.
                    if (statusCode == 7401 || statusCode == 7400) {// 用户拒绝了华为联运隐私协议
                        Log.e("Unity", "用户拒绝了华为联运隐私协议");
                        HuaweiSDK.getInstance().init();
                    } else if (statusCode == 907135003) {
                        Log.e("Unity", "用户拒绝了");
                        HuaweiSDK.getInstance().init();
                    } else if (statusCode == -10) {
                        Log.e("Unity", "用户取消了");
                        HuaweiSDK.getInstance().init();
                    } else {
                        // Any other ApiException shows a dialog that cannot be cancelled, whose
                        // only button kills the process. Non-ApiException failures show nothing
                        // but still report code 2.
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(JalnoVel.getInstance().getContext());
                        mBuilder.setTitle("警告");
                        mBuilder.setMessage("初始化失败, 请重新启动游戏");
                        mBuilder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        });
                        mBuilder.setCancelable(false);
                        mBuilder.show();
                    }
                }
                state = SDKState.StateDefault;
                JalnoVel.getInstance().onInitResult(2, e.getMessage());
            }
        });
    }


    /**
     * 防沉迷提示窗口
     */
    private void showAntiAddictionDialog() {
        // Only the positive button reports user code 9. The dialog keeps the default cancelable
        // setting, so dismissing it another way sends no callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(JalnoVel.getInstance().getContext());
        builder.setTitle("防沉迷提示");
        builder.setMessage("游戏时长已超过限制");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                JalnoVel.getInstance().onUserResult(9, "游戏时长已超过限制");
            }
        });
        builder.show();
    }

    BuoyClient buoyClient;

    /**
     * 华为浮标
     **/
    void showFloatButton() {
        if (buoyClient != null)
            buoyClient.showFloatWindow();
    }

    /**
     * 关闭华为浮标
     **/
    void hideFloatButton() {
        if (buoyClient != null)
            buoyClient.hideFloatWindow();
    }


    /**
     * 检查更新
     **/
    public void checkUpdate() {
        // The result arrives in UpdateCallBack, not here. The dialog is shown only when an upgrade
        // is found.
        Log.d("Unity", "checkUpdate");
        AppUpdateClient client = JosApps.getAppUpdateClient(JalnoVel.getInstance().getContext());
        client.checkAppUpdate(JalnoVel.getInstance().getContext(), new UpdateCallBack(JalnoVel.getInstance().getContext()));
    }

    private static class UpdateCallBack implements CheckUpdateCallBack {
        private Activity apiActivity;

        private UpdateCallBack(Activity ac) {
            this.apiActivity = ac;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                int status = intent.getIntExtra("status", 101);
                int rtnCode = intent.getIntExtra("failcause", 101);
                String rtnMessage = intent.getStringExtra("failreason");
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // The update dialog appears only when the extra under "updatesdk_update_info"
                // holds an ApkUpgradeInfo. A null intent, or any other payload, does nothing.
                if (info instanceof ApkUpgradeInfo) {
                    // 发现新版本
                    AppUpdateClient client = JosApps.getAppUpdateClient(JalnoVel.getInstance().getContext());
                    client.showUpdateDialog(JalnoVel.getInstance().getContext(), (ApkUpgradeInfo) info, true);
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {

        }

        @Override
        public void onMarketStoreError(int code) {
        }

        @Override
        public void onUpdateStoreError(int code) {
        }
    }


    /**
     * 提交到华为平台游戏玩家数据（进入游戏）
     **/
    private void submitGameBeginEvent() {

        // Nothing is sent before sign-in has created playersClient.
        if (playersClient != null) {
            // A random UUID is used as the request id for each begin event. If the reply is not
            // JSON or lacks transactionId, the exception is swallowed and the previous
            // transactionId stays.
            String requestId = UUID.randomUUID().toString();
            playersClient.submitPlayerEvent(playerId, requestId, "GAMEBEGIN").addOnSuccessListener(new OnSuccessListener<String>() {

                @Override
                public void onSuccess(String result) {

                    try {
                        JSONObject json = new JSONObject(result);
                        transactionId = json.getString("transactionId");
                    } catch (JSONException e) {

                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });
        }
    }


    /**
     * 提交到华为平台游戏玩家数据（离开游戏）
     **/
    private void submitGameEndEvent() {
        if (playersClient != null && transactionId != null) {
            // The end event is sent without listeners, and transactionId is not cleared. Repeated
            // pauses therefore resend the same id until the next begin reply replaces it.
            playersClient.submitPlayerEvent(playerId, transactionId, "GAMEEND");
        }
    }


    PlayersClient playersClient;

    void login() {
        // A state below StateInited reports user code 3 with an empty message and launches
        // nothing.
        if(state.ordinal() < SDKState.StateInited.ordinal()){
            JalnoVel.getInstance().onUserResult(3, "");
            return;
        }
        Log.d("Unity", "before call startActivityForResult");
        // The state is set to StateLogin before the sign-in screen opens. handleSignInResult later
        // moves it to StateLogined or back to StateInited.
        state = SDKState.StateLogin;
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        AccountAuthService mAuthManager = AccountAuthManager.getService(JalnoVel.getInstance().getContext(), authParams);
        // getContext is used as an Activity here. The result comes back through onActivityResult
        // with SIGN_IN_INTENT.
        JalnoVel.getInstance().getContext().startActivityForResult(mAuthManager.getSignInIntent(), SIGN_IN_INTENT);
        Log.d("Unity", "after call startActivityForResult");
    }

    //创建内购

    private static final int IAP_IN_INTENT = 6666;

    public void pay(Activity activity, final PayParams params) {
        // Checks run in order: not initialised reports 3, then no network reports 0. Neither case
        // contacts the IAP service.
        if(!isInited()){
            JalnoVel.getInstance().onPayResult(3,"The sdk is not inited.");
            return;
        }

        if(!SDKTools.isNetworkAvailable(activity)){
            JalnoVel.getInstance().onPayResult(0,"The network now is unavailable");
            return;
        }
        PurchaseIntentReq req = new PurchaseIntentReq();

        req.setProductId(params.getProductId());
        req.setPriceType(params.getIapType()); // 商品类别
        // The game's order number is carried as the developer payload of the purchase.
        req.setDeveloperPayload(params.getOrderNo());

        Task<PurchaseIntentResult> task = Iap.getIapClient(JalnoVel.getInstance().getContext()).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // 获取intent，拉起内购流程
                Status status = result.getStatus();
                // When the status has no resolution, or the intent cannot be sent, the host
                // receives no pay callback. The exception case only prints the stack trace.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(JalnoVel.getInstance().getContext(), IAP_IN_INTENT);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures to create the purchase intent report pay failure 22 with the status code.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    JalnoVel.getInstance().onPayResult(22,""+returnCode);
                } else {
                    e.printStackTrace();
                    JalnoVel.getInstance().onPayResult(22,"");
                }
            }
        });
    }

    private void handleIAPInResult(Intent intent) {
        // A null intent is only logged, and the host gets no pay result.
        if (intent == null) {
            Log.e(Tag, "iap data is null");
            return;
        }
        PurchaseResultInfo result = Iap.getIapClient(JalnoVel.getInstance().getContext()).parsePurchaseResultInfoFromIntent(intent);
        // Return codes other than the four handled here produce no callback.
        switch (result.getReturnCode()) {
            case 60000:// 取消支付
                JalnoVel.getInstance().onPayResult(25,"");
                break;
            case 60051:// 商品已拥有
                JalnoVel.getInstance().onPayResult(22,"已购买,未消耗");
                break;
            case 0:// 支付成功
                // 支付成功后，将购买数据和签名发送到服务器验证
                String inAppPurchaseData = result.getInAppPurchaseData();
                String inAppDataSignature = result.getInAppDataSignature();

                try {
                    InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);

                    switch (inAppPurchaseDataBean.getPurchaseState()) {
                        case 0:
                            // 用户支付成功，提交服务器验证
                            JalnoVel.getInstance().onPayResult(21,"");
                            JSONObject json = new JSONObject();
                            json.put("inAppPurchaseData",inAppPurchaseData);
                            json.put("inAppSignature",inAppDataSignature);
                            PayVerifyTask task = new PayVerifyTask();
                            task.execute(json);
                            break;
                        // A purchase state of 1 or any other value ends without a pay callback.
                        case 1:
                            // 用户已取消
                            break;
                        default:
                            // Other state, do nothing.
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case -1:// 支付失败
                JalnoVel.getInstance().onPayResult(22,"");
                break;
        }
    }

    /**
     * Posts the purchase data and signature to the pay-notify URL for "hw" on a background thread,
     * then handles the reply on the UI thread. For example, the reply
     * {"state":"ok","purchaseToken":"t1"} leads to Consume("t1"). A null or empty reply, or any
     * other state, only stops or logs.
     */
    class PayVerifyTask extends AsyncTask<JSONObject, Void, String>
    {
        @Override
        protected String doInBackground(JSONObject... params)
        {
            JSONObject json = params[0];
            return HttpUtils.httpPost(JalnoVel.getInstance().getPayNotifyUrl("hw"), json);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null || TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                String state = json.getString("state");
                if ( state.equals(successTag)) {
                    String purchaseToken = json.getString("purchaseToken");
                    Consume(purchaseToken);
                }
                else
                {
                    Log.i(Tag, "IAP验证失败 : " + result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Re-sends owned purchases for verification. For type 1, every item with purchase state 0 is
     * sent. For type 0, only items whose consumption state is also 0 are sent. For example, two
     * owned consumables, one already consumed, start one PayVerifyTask.
     */
    private void iapRequest(final int iapType) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(iapType); // 产品类型

        Task<OwnedPurchasesResult> task = Iap.getIapClient(JalnoVel.getInstance().getContext()).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order data.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++)
                    {
                        String inAppPurchaseDataStr = result.getInAppPurchaseDataList().get(i);
                        // The signature at index i is paired with the purchase data at the same
                        // index of the parallel list.
                        String inAppDataSignature = result.getInAppSignature().get(i);


                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseDataStr);
                            int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                            if (purchaseState == 0 )
                            {
                                if (iapType == 1)
                                {
                                    JSONObject json = new JSONObject();
                                    json.put("inAppPurchaseData",inAppPurchaseDataStr);
                                    json.put("inAppSignature",inAppDataSignature);
                                    PayVerifyTask task = new PayVerifyTask();
                                    task.execute(json);
                                }
                                else if(iapType == 0 && inAppPurchaseDataBean.getConsumptionState() == 0)
                                {
                                    JSONObject json = new JSONObject();
                                    json.put("inAppPurchaseData",inAppPurchaseDataStr);
                                    json.put("inAppSignature",inAppDataSignature);
                                    PayVerifyTask task = new PayVerifyTask();
                                    task.execute(json);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            // Failures are not reported to the host, since this runs silently after sign-in.
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                } else {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Only logs the product info. For example, "a,b" requests the ids [a, b]. An empty string
     * yields a list with one empty id, and null throws before any request is made.
     */
    void ProductRequest(String productIds, int priceType) {

        Log.i(Tag, "ProductRequest : " + productIds);

        List<String> productIdList = new ArrayList<>();
        productIdList.addAll(Arrays.asList(productIds.split(",")));

        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(priceType);
        req.setProductIds(productIdList);

        Task<ProductInfoResult> task = Iap.getIapClient(JalnoVel.getInstance().getContext()).obtainProductInfo(req);

        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                List<ProductInfo> productList = result.getProductInfoList();// Result returned if the request is successful.
                for (ProductInfo info : productList) {
                    Log.i(Tag, info.toString());
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    int returnCode = ((IapApiException) e).getStatusCode();
                    Log.i(Tag, "ProductRequest failed : " + returnCode);
                } else {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The outcome is only logged, and no pay callback is sent for consumption.
     */
    private void Consume(final String purchaseToken) {

        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);

        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(JalnoVel.getInstance().getContext()).consumeOwnedPurchase(req);

        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Log.i(Tag, "消耗完成 : " + purchaseToken);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    Log.i(Tag, "消耗失败 : " + status.toString());
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logs the state ordinal on every call. pay and HuaweiUser.isInited both go through this
     * check.
     */
    boolean isInited() {
        Log.d("Unity","state = "+state.ordinal());
        return  state.ordinal() >= SDKState.StateInited.ordinal();
    }

    /**
     * Needs playersClient, which exists only after sign-in, and uses the transactionId from the
     * latest begin reply.
     */
    void queryAntiAddiction(){
        Task<PlayerExtraInfo> task = playersClient.getPlayerExtraInfo(transactionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    // An adult player reports "18", and any other result reports "16", both with
                    // code 29. Null info or an ApiException reports code 30. Other exceptions
                    // produce no callback.
                    String age = playerExtraInfo.getIsAdult() ? "18" : "16";
                    JalnoVel.getInstance().onRealNameResult(29, age);
                } else {
                    JalnoVel.getInstance().onRealNameResult(30,"");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException)e;
                    int returnCode = apiException.getStatusCode();
                    JalnoVel.getInstance().onRealNameResult(30,
                            ""+returnCode);
                }
            }
        });
    }
}
