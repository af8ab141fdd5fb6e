/*
 * Base of every parsed server answer. Nothing in this class sets its fields; it only reads them.
 */
package com.lorlenix.wygamesdk.bean.result;

/**
 * What every server answer carries: "ok" or another status, and the error text.
 */
public class ResultBody {
    private String status;
    private String errmsg;

    public String getStatus() { return status; }
    public String getErrmsg() { return errmsg; }
}
