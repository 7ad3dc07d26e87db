// Stand-in for Huawei Mobile Services (HMS): the float window ("buoy") over the game.
package com.huawei.hms.jos.games.buoy;

public class BuoyClient {

    /** Whether the float window shows. */
    public static boolean shown;

    public void showFloatWindow() {
        // Only sets the flag; HMS shows the float window over the game.
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }
}
