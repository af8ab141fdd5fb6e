package com.lorlenix.wygamesdk.bean.result.ResultSmsCode;

import com.lorlenix.wygamesdk.bean.result.ResultBody;

public class ResultSmsCodeBody extends ResultBody {
}
