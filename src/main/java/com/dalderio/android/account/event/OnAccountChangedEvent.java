/*
 * Describes a change to the signed-in account as an action plus an outcome, with an optional
 * Bundle of extras. The static post helpers build each valid action and outcome pair and publish
 * it on the default EventBus for subscribers. Only a successful sign-in carries both an account
 * and the sign-in type name in its extras, and a successful sign-up carries only the account.
 * Every other event has null extras, so getAccount and getSignInType return null for them.
 */
package com.dalderio.android.account.event;

import android.os.Bundle;

import com.dalderio.android.user.Account;

import de.greenrobot.event.EventBus;

public class OnAccountChangedEvent {
    public final AccountAction action;
    public final AccountEventState state;

    /**
     * Unlike action and state, this field is public and not final, so a receiver can replace or
     * clear it after construction.
     */
    public Bundle extras;

    public OnAccountChangedEvent(AccountAction action, AccountEventState state) {
        this(action, state, null);
    }

    public OnAccountChangedEvent(AccountAction action, AccountEventState state, Bundle extras) {
        this.action = action;
        this.state = state;
        this.extras = extras;
    }

    /**
     * Returns null when there are no extras, the key is absent, or the stored string names no
     * constant. For example, "WeChat" gives WeChat, but "wechat" makes valueOf throw, and that
     * exception is swallowed here.
     */
    public SignInType getSignInType() {
        String signInType;
        SignInType ret = null;

        if (extras != null && (signInType = extras.getString("sign_in_type")) != null) {
            try {
                ret = SignInType.valueOf(signInType);
            } catch (Exception unused) {
            }
        }

        return ret;
    }

    public boolean isSignOut() {
        return action == AccountAction.SIGN_OUT;
    }

    public boolean isSignIn() {
        return action == AccountAction.SIGN_IN;
    }

    public boolean isSignUp() {
        return action == AccountAction.SIGN_UP;
    }

    public boolean isSucceeded() {
        return state == AccountEventState.SUCCESS;
    }

    public boolean isCancelled() {
        return state == AccountEventState.CANCEL;
    }

    public static void postSignOutSucceeded() {
        EventBus.getDefault().post(new OnAccountChangedEvent(AccountAction.SIGN_OUT, AccountEventState.SUCCESS));
    }

    public static void postSignOutFailed() {
        EventBus.getDefault().post(new OnAccountChangedEvent(AccountAction.SIGN_OUT, AccountEventState.FAILURE));
    }

    /**
     * signInType must be non-null, because name() is called on it. The string stored here is the
     * one getSignInType parses back.
     */
    public static void postSignInSucceeded(Account account, SignInType signInType) {
        Bundle extras = new Bundle();
        extras.putParcelable("extra_account", account);
        extras.putString("sign_in_type", signInType.name());
        EventBus.getDefault().post(new OnAccountChangedEvent(AccountAction.SIGN_IN, AccountEventState.SUCCESS, extras));
    }

    public static void postSignInCancelled() {
        EventBus.getDefault().post(new OnAccountChangedEvent(AccountAction.SIGN_IN, AccountEventState.CANCEL));
    }

    public static void postSignInFailed() {
        EventBus.getDefault().post(new OnAccountChangedEvent(AccountAction.SIGN_IN, AccountEventState.FAILURE));
    }

    public static void postSignUpSucceeded(Account account) {
        Bundle extras = new Bundle();
        extras.putParcelable("extra_account", account);
        EventBus.getDefault().post(new OnAccountChangedEvent(AccountAction.SIGN_UP, AccountEventState.SUCCESS, extras));
    }

    public static void postSignUpFailed() {
        EventBus.getDefault().post(new OnAccountChangedEvent(AccountAction.SIGN_UP, AccountEventState.FAILURE));
    }

    /**
     * The cast assumes that whatever sits under "extra_account" is an Account, as the post helpers
     * put there. A missing key gives null.
     */
    public Account getAccount() {
        return extras == null ? null : (Account) extras.getParcelable("extra_account");
    }
}
