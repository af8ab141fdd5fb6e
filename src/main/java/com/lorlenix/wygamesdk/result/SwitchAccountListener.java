/*
 * One callback, onLogout, carrying no data about the account being left.
 */
package com.lorlenix.wygamesdk.result;

/**
 * Told when the player leaves the account from the SDK's own pages.
 */
public interface SwitchAccountListener {
    void onLogout();
}
