/*
 * An immutable pair of user id and token, both fixed when the object is built.
 */
package com.lorlenix.wygamesdk.bean.cp;

/**
 * The login that the game gets.
 */
public class LoginInfo {
    private final String uid;
    private final String token;

    public LoginInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() { return uid; }
    public String getToken() { return token; }
}
