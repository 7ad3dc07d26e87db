/*
 * JalnoVel.init creates subclasses from the meta-data JalnoVel_UserPlugin through a public
 * constructor taking an Activity, and OneUser forwards every call here. Left as they are,
 * isSupportMethod, showAccountCenter and isInited answer false, and getUserChannelId answers an
 * empty string.
 */
package com.jalnovel;

/**
 * Base class of a channel's user plugin: what the channel does not override does nothing.
 */
public class OneUserAdapter {

    public boolean isSupportMethod(String method) {
        return false;
    }

    public void login() {
    }

    public void loginCustom(String data) {
    }

    public void logout() {
    }

    public void switchLogin() {
    }

    public void submitExtraData(UserExtraData userExtraData) {
    }

    public void exit() {
    }

    public boolean showAccountCenter() {
        return false;
    }

    public void realNameRegister() {
    }

    public void queryAntiAddiction() {
    }

    public void agreeUserAgreement() {
    }

    public String getUserChannelId() {
        return "";
    }

    public boolean isInited() {
        return false;
    }
}
