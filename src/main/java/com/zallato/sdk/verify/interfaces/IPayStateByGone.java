/*
 * A payment's course as separate callbacks. Success carries the pay params, failure and start
 * carry an untyped object, and an error carries the caught exception.
 */
package com.zallato.sdk.verify.interfaces;

import com.zallato.sdk.SSFusePayParams;

/**
 * How a payment went: started, paid, not paid, or an error.
 */
public interface IPayStateByGone {
    void getStartPay(Object toObject);

    void getPayResultBySuc(SSFusePayParams payParams);

    void getPayResultByFailed(Object toObject);

    void getPayResultByErrCatch(Exception e);
}
