/*
 * Names the three account-verification requests whose outcome comes back through the callback.
 */
package com.dalderio.android.widget.presenter;

public enum AccountVerifyPresenter$Callback$Action {
    bindPhoneCode,
    validateBindPhoneCode,
    mergeToOauth
}
