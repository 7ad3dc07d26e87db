/*
 * Holds a payment as mutable fields filled through setters. toJson serializes them, and
 * OnePay.createOrder posts the result with appId added. Only a few fields can be read back one by
 * one: the product id, the pay SDK, the IAP type and the order number.
 */
package com.jalnovel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One payment as the game describes it.
 */
public class PayParams {

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Kept as a string, so toJson writes the price as a JSON string; a price of 6 has to arrive as
     * "6".
     */
    private String price;
    /**
     * Primitive, so it defaults to 0 and toJson always writes a number for it, as it also does for
     * iapType.
     */
    private int productCount;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String notifyUrl;
    private String ext;
    private String ext2;
    private String paySDK;
    private int iapType;
    /**
     * toJson does not write this field, so the order number never reaches the createOrder request
     * body.
     */
    private String orderNo;

    /**
     * JSONObject.put with a null value removes the key, so string fields that were never set are
     * left out rather than written as null. productCount and iapType are always present.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("productId", productId).put("productName", productName)
                .put("productDesc", productDesc).put("price", price).put("productCount", productCount)
                .put("serverId", serverId).put("serverName", serverName).put("roleId", roleId)
                .put("roleName", roleName).put("roleLevel", roleLevel).put("notifyUrl", notifyUrl)
                .put("ext", ext).put("ext2", ext2).put("paySDK", paySDK).put("iapType", iapType);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getPaySDK() {
        return paySDK;
    }

    public void setPaySDK(String paySDK) {
        this.paySDK = paySDK;
    }

    public int getIapType() {
        return iapType;
    }

    public void setIapType(int iapType) {
        this.iapType = iapType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
