/*
 * Parsed order answer. Nothing here sets the fields, so paid defaults to false and the strings to
 * null when the answer leaves them out.
 */
package com.lorlenix.wygamesdk.bean.result.ResultOrder;

import com.lorlenix.wygamesdk.bean.result.ResultBody;

/**
 * An order: its id, its pay page and whether it is paid.
 */
public class ResultOrderBody extends ResultBody {
    private String order_id;
    private String pay_url;
    private boolean paid;

    public String getOrder_id() { return order_id; }
    public String getPay_url() { return pay_url; }
    public boolean isPaid() { return paid; }
}
