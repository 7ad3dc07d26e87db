// Stand-in for Huawei Mobile Services (HMS): billing. The purchase screen answers unpaid (cancelled)
// unless a test's own call says the pending purchase is paid; a paid purchase is owned until consumed.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IapClient {

    /** A test's own call: the pending purchase is paid. */
    public static boolean pendingPaid;
    /** The owned purchases' data, by purchase token. */
    public static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private static PurchaseIntentReq pending;

    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.answer("isEnvReady", new IsEnvReadyResult(), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        pending = req;
        Intent screen = new Intent("com.huawei.hms.iap.purchase").putExtra("productId", req.getProductId());
        return Task.answer("createPurchaseIntent", new PurchaseIntentResult(new Status(0, screen)), null);
    }

    /** 60051 when the product is owned, else 0 with the purchase's data when paid, else 60000. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent) {
        // The intent is ignored: the outcome comes from pending, pendingPaid and owned, unlike
        // HMS, which reads it from the intent the purchase screen returned.
        PurchaseIntentReq req = pending;
        boolean paid = pendingPaid;
        pending = null;
        pendingPaid = false;
        for (JSONObject data : owned.values()) {
            if (data.optString("productId").equals(req.getProductId())) {
                return new PurchaseResultInfo(60051, null, null);
            }
        }
        if (!paid) {
            return new PurchaseResultInfo(60000, null, null);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("productId", req.getProductId());
        data.put("kind", req.getPriceType());
        data.put("developerPayload", req.getDeveloperPayload());
        data.put("purchaseToken", UUID.randomUUID().toString());
        data.put("purchaseState", 0);
        data.put("consumptionState", 0);
        JSONObject json = new JSONObject(data);
        owned.put(json.optString("purchaseToken"), json);
        return new PurchaseResultInfo(0, json.toString(), sign(json.toString()));
    }

    /**
     * Only the hex hash code of the data, unlike HMS, which signs purchase data with an RSA key.
     */
    private static String sign(String data) {
        return Integer.toHexString(data.hashCode());
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> dataList = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (JSONObject data : owned.values()) {
            if (data.optInt("kind") == req.getPriceType()) {
                dataList.add(data.toString());
                signatures.add(sign(data.toString()));
            }
        }
        return Task.answer("obtainOwnedPurchases", new OwnedPurchasesResult(dataList, signatures), null);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return owned.remove(req.getPurchaseToken()) != null
                ? Task.answer("consumeOwnedPurchase", new ConsumeOwnedPurchaseResult(), null)
                : Task.answer("consumeOwnedPurchase", null, new IapApiException(new Status(60052)));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        for (String productId : req.getProductIds()) {
            products.add(new ProductInfo(productId, req.getPriceType()));
        }
        return Task.answer("obtainProductInfo", new ProductInfoResult(products), null);
    }
}
