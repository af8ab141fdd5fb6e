/*
 * Real-name answer that adds nothing to the common status and error text.
 */
package com.lorlenix.wygamesdk.bean.result.ResultRealName;

import com.lorlenix.wygamesdk.bean.result.ResultBody;

public class ResultRealNameBody extends ResultBody {
}
