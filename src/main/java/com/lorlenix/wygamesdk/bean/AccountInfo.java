/*
 * Holds one saved account: user id, account name, password, token, login type, phone and save
 * time. It can be sent through a Parcel. A Parcel is read back by position, so writeToParcel and
 * CREATOR must list the fields in the same order, and a new field must be added at the same place
 * in both.
 */
package com.lorlenix.wygamesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A logged-in account as the device keeps it.
 */
public class AccountInfo implements Parcelable {
    private String uid;
    private String account;
    private String pwd;
    private String token;
    private String loginType;
    private String phone;
    /**
     * The save time in epoch milliseconds, set from System.currentTimeMillis by
     * AccountStore.saveAccount.
     */
    private long time;

    public AccountInfo(String uid, String account, String pwd, String token, String loginType, String phone, long time) {
        this.uid = uid;
        this.account = account;
        this.pwd = pwd;
        this.token = token;
        this.loginType = loginType;
        this.phone = phone;
        this.time = time;
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getAccount() { return account; }
    public String getPwd() { return pwd; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getLoginType() { return loginType; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public long getTime() { return time; }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(account);
        dest.writeString(pwd);
        dest.writeString(token);
        dest.writeString(loginType);
        dest.writeString(phone);
        dest.writeLong(time);
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads follow the write order: uid,
            // account, pwd, token, loginType, phone, then time.
            return new AccountInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readLong());
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
