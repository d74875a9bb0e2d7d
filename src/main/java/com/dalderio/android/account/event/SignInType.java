/*
 * Lists the sign-in methods. Their names travel as strings in event extras and are parsed back
 * with valueOf.
 */
package com.dalderio.android.account.event;

public enum SignInType {
    ValidatePhone, Account, WeChat
}
