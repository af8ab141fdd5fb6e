/*
 * Holds the QQ and phone contacts. They are only read here and stay null unless filled.
 */
package com.lorlenix.wygamesdk.bean.result.ResultInit;

/**
 * The customer-service contacts.
 */
public class ResultInitService {
    private String qq;
    private String phone;

    public String getQq() { return qq; }
    public String getPhone() { return phone; }
}
