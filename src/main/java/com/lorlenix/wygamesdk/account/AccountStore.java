/*
 * Keeps the accounts used on this device as one JSON array stored in preferences under a single
 * key. Every write reads the whole list, changes it in memory and writes it all back. saveAccount
 * removes any entry with the same user id and inserts the new one at the front, so the list stays
 * newest first with one entry per user.
 */
package com.lorlenix.wygamesdk.account;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that have logged in on this device, newest first, one per user id.
 */
public class AccountStore {
    private static final String KEY = "wy_accounts";
    private static final Gson gson = new Gson();

    public static List<AccountInfo> getAccounts() {
        List<AccountInfo> accounts = gson.fromJson(PreferenceUtils.getInstance().getString(KEY),
                new TypeToken<List<AccountInfo>>() {}.getType());
        // A missing or empty stored value makes Gson return null, which is replaced by an empty
        // list so callers never receive null.
        return accounts == null ? new ArrayList<AccountInfo>() : accounts;
    }

    public static void saveAccount(String userId, String account, String password, String token, String loginType, String phone) {
        List<AccountInfo> accounts = getAccounts();
        // Removing first and then inserting at index 0 keeps one entry per user id. For example,
        // saving user B into [A, B, C] gives [B, A, C], with B's new data and time.
        remove(accounts, userId);
        accounts.add(0, new AccountInfo(userId, account, password, token, loginType, phone, System.currentTimeMillis()));
        PreferenceUtils.getInstance().putString(KEY, gson.toJson(accounts));
    }

    public static void updateToken(String userId, String token) {
        List<AccountInfo> accounts = getAccounts();
        // Every entry with this user id gets the new token. An unknown id changes nothing, but the
        // list is still written back.
        for (AccountInfo info : accounts) {
            if (info.getUid().equals(userId)) {
                info.setToken(token);
            }
        }
        PreferenceUtils.getInstance().putString(KEY, gson.toJson(accounts));
    }

    private static void remove(List<AccountInfo> accounts, String userId) {
        // Walking backwards keeps the indexes valid while removing, so every matching entry is
        // dropped, not just the first.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).getUid().equals(userId)) {
                accounts.remove(i);
            }
        }
    }
}
