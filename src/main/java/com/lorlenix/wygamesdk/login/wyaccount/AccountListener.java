package com.lorlenix.wygamesdk.login.wyaccount;

/**
 * Told which saved-account row was tapped.
 */
public interface AccountListener {
    void onClick(AccountViewHolder holder, int position);
}
