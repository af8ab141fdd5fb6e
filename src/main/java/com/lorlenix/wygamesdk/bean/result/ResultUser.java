package com.lorlenix.wygamesdk.bean.result;

/**
 * The account in a server answer. real_name is "1" once verified, "0" when the check is asked
 * for, "2" when it is required.
 */
public class ResultUser {
    private String id;
    private String name;
    private String password;
    private String token;
    private String real_name;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getPassword() { return password; }
    public String getToken() { return token; }
    public String getReal_name() { return real_name; }
}
