// Stand-in for Huawei Mobile Services (HMS): game init, which succeeds unless a test makes it fail.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {

    /** The anti-addiction callback of the last init: HMS calls it when the play time runs out. */
    public static AntiAddictionCallback antiAddictionCallback;

    public Task<Void> init(AppParams params) {
        antiAddictionCallback = params.antiAddictionCallback;
        return Task.answer("init", null, null);
    }
}
