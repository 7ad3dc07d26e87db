/*
 * Acts as the user adapter backed by the shared HuaweiSDK singleton. Construction, login, the
 * anti-addiction query and isInited forward to it, and the remaining methods are empty or return
 * false.
 */
package com.jalnovel;

import android.app.Activity;

import com.jalnovel.utils.Arrays;

public class HuaweiUser extends OneUserAdapter {

    public HuaweiUser(Activity context) {
        // Constructing this adapter starts HMS init; the outcome arrives later through
        // JalnoVel.onInitResult.
        HuaweiSDK.getInstance().initSDK(JalnoVel.getInstance().getSDKParams());

    }

    /**
     * isSupportMethod is true only for these three names, checked with Arrays.contain.
     */
    private String[] supportedMethods = new String[]{"login", "realNameRegister" , "queryAntiAddiction" };

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void login() {
        HuaweiSDK.getInstance().login();
    }

    @Override
    public void loginCustom(String data) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
    }

    @Override
    public void exit() {
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void queryAntiAddiction() {
        HuaweiSDK.getInstance().queryAntiAddiction();
    }

    @Override
    public boolean isInited() {

        // True once the JOS init has succeeded, including after sign-in, because the check
        // compares state ordinals.
        return HuaweiSDK.getInstance().isInited();
    }
}
