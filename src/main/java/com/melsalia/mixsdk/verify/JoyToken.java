/*
 * An immutable pair of user id and token. JoySDKImpl builds one per parsed login, with "" rather
 * than null for a missing field.
 */
package com.melsalia.mixsdk.verify;

/**
 * The verified login that the game got last.
 */
public class JoyToken {
    private final String userID;
    private final String token;

    public JoyToken(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public String getUserID() { return userID; }
    public String getToken() { return token; }
}
