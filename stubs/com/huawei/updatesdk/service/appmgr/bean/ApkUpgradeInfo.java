// Stand-in for Huawei Mobile Services (HMS): an update that the app store holds.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
