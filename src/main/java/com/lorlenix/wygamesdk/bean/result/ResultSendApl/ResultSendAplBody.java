package com.lorlenix.wygamesdk.bean.result.ResultSendApl;

import com.lorlenix.wygamesdk.bean.result.ResultBody;

public class ResultSendAplBody extends ResultBody {
}
