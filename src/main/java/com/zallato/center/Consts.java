/*
 * CUR_USERNAME is public and mutable, so any code may overwrite it; it starts as "".
 */
package com.zallato.center;

public class Consts {
    /**
     * The user whose login the fuse SDK verified last.
     */
    public static String CUR_USERNAME = "";
}
