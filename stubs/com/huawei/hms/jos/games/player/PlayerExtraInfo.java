// Stand-in for Huawei Mobile Services (HMS): the player's real-name information.
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {

    private final boolean isAdult;

    public PlayerExtraInfo(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public boolean getIsAdult() {
        return isAdult;
    }
}
