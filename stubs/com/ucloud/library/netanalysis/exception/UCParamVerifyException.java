// Stand-in for UCloud net analysis (not served): thrown for an empty parameter.
package com.ucloud.library.netanalysis.exception;

public class UCParamVerifyException extends Exception {
    public UCParamVerifyException(String message) {
        super(message);
    }
}
