/*
 * Parcelable value object holding one chat service account's name and avatar URL, so it can travel
 * between Android components. Its parcel constructor and HuanXinServerAccountCreator rebuild what
 * writeToParcel wrote.
 */
package com.dalderio.android.settings.kefu.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class HuanXinServerAccount implements Parcelable {
    public String accountName;
    public String avatarUrl;

    public static String dispatcherTitle = "调度员";

    @Override
    public String toString() {
        return "server account name = " + accountName + " avatar URL = " + avatarUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountName);
        dest.writeString(avatarUrl);
    }

    public HuanXinServerAccount() {
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them, accountName then
     * avatarUrl; changing one order without the other swaps the fields.
     */
    protected HuanXinServerAccount(Parcel in) {
        this.accountName = in.readString();
        this.avatarUrl = in.readString();
    }

    public static final Parcelable.Creator<HuanXinServerAccount> CREATOR = new HuanXinServerAccountCreator();

    public HuanXinServerAccount(String name, String url){
        this.accountName = name;
        this.avatarUrl = url;
    }
}
