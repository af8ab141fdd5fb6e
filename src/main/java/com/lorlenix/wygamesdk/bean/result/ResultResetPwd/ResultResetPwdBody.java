package com.lorlenix.wygamesdk.bean.result.ResultResetPwd;

import com.lorlenix.wygamesdk.bean.result.ResultBody;
import com.lorlenix.wygamesdk.bean.result.ResultUser;

public class ResultResetPwdBody extends ResultBody {
    private ResultUser user;

    public ResultUser getUser() { return user; }
}
