// Stand-in for Huawei Mobile Services (HMS): reads a purchase's data (JSON).
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {

    private final JSONObject data;

    public InAppPurchaseData(String json) throws JSONException {
        data = new JSONObject(json);
    }

    public int getPurchaseState() {
        return data.optInt("purchaseState", -1);
    }

    public int getConsumptionState() {
        return data.optInt("consumptionState");
    }
}
