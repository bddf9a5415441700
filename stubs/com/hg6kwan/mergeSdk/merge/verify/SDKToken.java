package com.hg6kwan.mergeSdk.merge.verify;

/**
 * Stand-in for the HG6kwan channel SDK's sign-in result.
 */
public class SDKToken {
    private final String userID;
    private final String token;
    private final String username;

    public SDKToken(String userID, String token, String username) {
        this.userID = userID;
        this.token = token;
        this.username = username;
    }

    public String getUserID() {
        return userID;
    }

    public String get6kToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
