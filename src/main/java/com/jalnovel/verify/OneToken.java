/*
 * Both fields are final and set at construction, so a new sign-in needs a new token, which
 * JalnoVel.onAuthResult stores in place of the old one.
 */
package com.jalnovel.verify;

/**
 * The signed-in user as the channel reports it.
 */
public class OneToken {

    private final String userID;
    private final String username;

    public OneToken(String userID, String username, String extension) {
        this.userID = userID;
        this.username = username;
    }

    public String getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }
}
