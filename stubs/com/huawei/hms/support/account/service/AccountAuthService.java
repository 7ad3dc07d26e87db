// Stand-in for Huawei Mobile Services (HMS): the sign-in service and its screen.
package com.huawei.hms.support.account.service;

import android.content.Intent;

public class AccountAuthService {

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.signIn");
    }
}
