// Stand-in for Huawei Mobile Services (HMS): a consumed purchase.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
