// Stand-in for Huawei Mobile Services (HMS): the account that the sign-in screen answers with.
package com.huawei.hms.support.account.result;

public class AuthAccount {

    public final String playerId;
    public final String displayName;
    public final boolean adult;

    public AuthAccount(String playerId, String displayName, boolean adult) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.adult = adult;
    }

    public boolean isSuccessful() {
        return playerId != null;
    }
}
