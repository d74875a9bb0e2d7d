/*
 * Builds and caches the chat identity of the current app account (name, uid, MD5 of the uid,
 * avatar) and separately stores a chat account id in private preferences.
 */
package com.dalderio.android.settings.kefu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.user.Account;
import com.sina.weibo.sdk.utils.MD5;

/**
 * huan xin account related API
 */
public class HUanXinAccountUtils {

    public static class HuanXinAccount {
        public String userName;
        public String userId;
        public String hashedUserId;
        public String avatarUrl;
    }

    private static HuanXinAccount account;

    /**
     * Returns the cached account, rebuilding it when the cached userId no longer equals the
     * current account's mobileNumber.
     */
    public static HuanXinAccount getAccount() {
        if (null == account) {
            account = createAccount();
        } else {
            if (account.userId.equals(AccountManager.getInstance().getCurrentAccount().mobileNumber)) {
                //do nothing
            } else {
                account = createAccount();
            }

        }
        return account;
    }

    private static HuanXinAccount createAccount() {
        HuanXinAccount account = new HuanXinAccount();
        Account currentAccont = AccountManager.getInstance().getCurrentAccount();
        account.userName = currentAccont.name;
        account.userId = currentAccont.uId;
        // The hashed id is the MD5 hex digest of uId, so it changes whenever the uid changes.
        account.hashedUserId = MD5.hexdigest(account.userId);
        account.avatarUrl = currentAccont.avatarUrl;
        return account;
    }

    /**
     * Returns null until saveAccountId has stored a value.
     */
    public static String getAccountId(Context context) {
        SharedPreferences preference = context.getSharedPreferences("huanxin_share_preferences", Context.MODE_PRIVATE);
        preference.getString("huanxin_account_id", null);
        return preference.getString("huanxin_account_id", null);
    }

    public static void saveAccountId(Context context, String accountId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("huanxin_share_preferences", Context.MODE_PRIVATE).edit();
        editor.putString("huanxin_account_id", accountId);
        // apply writes to disk in the background; a getAccountId call right after still sees the
        // new value from memory.
        editor.apply();
    }
}
