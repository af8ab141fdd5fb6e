// Stand-in for UCloud net analysis (not served): the optional parameter, refused when empty.
package com.ucloud.library.netanalysis.module;

import com.ucloud.library.netanalysis.exception.UCParamVerifyException;

public class OptionalParam {
    public final String value;

    public OptionalParam(String value) throws UCParamVerifyException {
        if (value == null || value.isEmpty()) {
            throw new UCParamVerifyException("empty optional param");
        }
        this.value = value;
    }
}
