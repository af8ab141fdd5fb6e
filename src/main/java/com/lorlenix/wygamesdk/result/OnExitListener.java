/*
 * One callback, onExit, with no arguments, for the game to implement.
 */
package com.lorlenix.wygamesdk.result;

public interface OnExitListener {
    void onExit();
}
