// Stand-in for Huawei Mobile Services (HMS): sign-in. Whoever plays the sign-in screen (a test, the
// example) answers it with an intent whose extras name the player: playerId, displayName, isAdult.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {

    private static AuthAccount signedIn;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    /** The account of the screen's answer; without a player it is not successful. */
    public static AuthAccount parseAuthResultFromIntent(Intent data) {
        // Reads the player from plain extras and returns the account directly; HMS returns a Task
        // that completes with the account.
        AuthAccount account = new AuthAccount(data.getStringExtra("playerId"),
                data.getStringExtra("displayName"), data.getBooleanExtra("isAdult", false));
        if (account.isSuccessful()) {
            signedIn = account;
        }
        return account;
    }

    /** The signed-in account, or null. */
    public static AuthAccount getAuthResult() {
        return signedIn;
    }
}
