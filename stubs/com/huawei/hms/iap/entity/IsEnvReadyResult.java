// Stand-in for Huawei Mobile Services (HMS): billing is ready.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
