/*
 * Declares the three account-verification operations (sending and checking a phone binding code,
 * and merging an account into an OAuth binding), each reporting its outcome through the presenter
 * callback passed in.
 */
package com.dalderio.android.widget.model;

import com.dalderio.android.widget.presenter.AccountVerifyPresenter$Callback;

import com.dalderio.android.widget.presenter.AccountVerifyPresenter;

public interface AccountVerifyModel {

    /**
     * 发送绑定手机验证码
     */
    void sendBindPhoneCode(AccountVerifyPresenter$Callback callback, String phoneNumber);

    /**
     * 验证绑定手机验证码
     */
    void validateBindPhoneCode(AccountVerifyPresenter$Callback callback, String phoneNumber, String code);

    /**
     * 合并用户
     */
    void mergeToOauth(AccountVerifyPresenter$Callback callback,
                      String username, String password, String oauthBinId);
}
