/*
 * An immutable value. All four fields are fixed in the constructor and only read back through the
 * getters. suc tells whether the server accepted the login.
 */
package com.zallato.sdk.verify;

/**
 * The fuse server's answer to a login verification.
 */
public class UToken {
    private final boolean suc;
    private final String userID;
    private final String username;
    private final String token;

    public UToken(boolean suc, String userID, String username, String token) {
        this.suc = suc;
        this.userID = userID;
        this.username = username;
        this.token = token;
    }

    public boolean isSuc() { return suc; }
    public String getUserID() { return userID; }
    public String getUsername() { return username; }
    public String getToken() { return token; }
}
