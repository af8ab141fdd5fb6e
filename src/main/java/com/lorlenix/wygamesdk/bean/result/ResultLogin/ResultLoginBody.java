/*
 * Login answer: the common status and error text, plus the logged-in user.
 */
package com.lorlenix.wygamesdk.bean.result.ResultLogin;

import com.lorlenix.wygamesdk.bean.result.ResultBody;
import com.lorlenix.wygamesdk.bean.result.ResultUser;

public class ResultLoginBody extends ResultBody {
    private ResultUser user;

    public ResultUser getUser() { return user; }
}
