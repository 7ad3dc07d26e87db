/*
 * Keeps a single instance whose user plugin JalnoVel.init installs, and forwards each account call
 * to it unchanged, so every method except isLogined needs init first. isLogined does not ask the
 * plugin. It counts a player as signed in once JalnoVel holds an auth token, which the channel
 * reports through JalnoVel.onAuthResult.
 */
package com.jalnovel.plugin;

import com.jalnovel.JalnoVel;
import com.jalnovel.OneUserAdapter;
import com.jalnovel.UserExtraData;

/**
 * Holds the channel's user plugin and hands each call on to it.
 */
public class OneUser {

    private static OneUser instance;

    private OneUserAdapter userPlugin;

    private OneUser() {
    }

    public static OneUser getInstance() {
        if (instance == null) {
            instance = new OneUser();
        }
        return instance;
    }

    public void init(OneUserAdapter userPlugin) {
        this.userPlugin = userPlugin;
    }

    /**
     * Answers false for any method unless the plugin overrides isSupportMethod.
     */
    public boolean isSupport(String method) {
        return userPlugin.isSupportMethod(method);
    }

    public void login() {
        userPlugin.login();
    }

    public void loginCustom(String customData) {
        userPlugin.loginCustom(customData);
    }

    public void switchLogin() {
        userPlugin.switchLogin();
    }

    public boolean showAccountCenter() {
        return userPlugin.showAccountCenter();
    }

    public void logout() {
        userPlugin.logout();
    }

    public void submitExtraData(UserExtraData extraData) {
        userPlugin.submitExtraData(extraData);
    }

    public void realNameRegister() {
        userPlugin.realNameRegister();
    }

    public void queryAntiAddiction() {
        userPlugin.queryAntiAddiction();
    }

    public void exit() {
        userPlugin.exit();
    }

    public void agreeUserAgreement() {
        userPlugin.agreeUserAgreement();
    }

    public String getUserChannelId() {
        return userPlugin.getUserChannelId();
    }

    public boolean isLogined() {
        return JalnoVel.getInstance().getSDKUserID() != null;
    }

    /**
     * Unlike isLogined, this asks the plugin, so the answer depends on the channel's override; the
     * base adapter always says false.
     */
    public boolean isSDKInited() {
        return userPlugin.isInited();
    }
}
