package com.lorlenix.wygamesdk.bean.result.ResultRegister;

import com.lorlenix.wygamesdk.bean.result.ResultBody;
import com.lorlenix.wygamesdk.bean.result.ResultUser;

public class ResultRegisterBody extends ResultBody {
    private ResultUser user;

    public ResultUser getUser() { return user; }
}
