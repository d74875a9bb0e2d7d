/*
 * Each call names the finished edit through its action argument.
 */
package com.dalderio.android.widget.prensenter;

// model 回调接口
public interface ProfileModifyPresenter$Callback {

    void onSuccess(ProfileModifyPresenter$Callback$Action action);

    void onError(ProfileModifyPresenter$Callback$Action action, Throwable throwable);
}
