/*
 * One eager instance holds a single JoyStatusLogin, which stays null until setJoyStatus is first
 * called; each call replaces the previous value.
 */
package com.melsalia.mixsdk.constants;

/**
 * Holds the mix SDK's current state.
 */
public class JoyStatus {
    private static final JoyStatus instance = new JoyStatus();
    private JoyStatusLogin joyStatus;

    public static JoyStatus getInstance() {
        return instance;
    }

    public void setJoyStatus(JoyStatusLogin joyStatus) {
        this.joyStatus = joyStatus;
    }
}
