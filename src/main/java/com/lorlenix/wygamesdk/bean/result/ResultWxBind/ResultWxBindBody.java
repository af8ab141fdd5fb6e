package com.lorlenix.wygamesdk.bean.result.ResultWxBind;

import com.lorlenix.wygamesdk.bean.result.ResultBody;

public class ResultWxBindBody extends ResultBody {
}
