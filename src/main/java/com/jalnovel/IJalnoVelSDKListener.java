/*
 * JalnoVel calls these after logging each result. onAuthResult arrives only after JalnoVel has
 * stored the token, so getSDKUserID already returns the new user.
 */
package com.jalnovel;

import com.jalnovel.verify.OneToken;

/**
 * Receives every result that the channel reports through JalnoVel.
 */
public interface IJalnoVelSDKListener {

    void onInitResult(int code, String msg);

    void onUserResult(int code, String msg);

    void onAuthResult(OneToken token);

    void onPayResult(int code, String msg);

    void onRealNameResult(int code, String msg);
}
