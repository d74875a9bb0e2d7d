/*
 * Receives the result of a profile edit: success with its action, or failure with the error.
 */
package com.dalderio.android.widget.presenter;

public interface ProfileModifyPresenter$Callback {
    void onSuccess(ProfileModifyPresenter$Callback$Action action);

    void onFailure(ProfileModifyPresenter$Callback$Action action, Throwable e);
}
