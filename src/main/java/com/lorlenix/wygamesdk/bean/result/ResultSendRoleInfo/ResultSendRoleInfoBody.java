package com.lorlenix.wygamesdk.bean.result.ResultSendRoleInfo;

import com.lorlenix.wygamesdk.bean.result.ResultBody;

public class ResultSendRoleInfoBody extends ResultBody {
}
