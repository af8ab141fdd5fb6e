package com.lorlenix.wygamesdk.bean.result.ResultInit;

/**
 * Screen adaption settings of the init config.
 */
public class ResultInitadaption {
}
