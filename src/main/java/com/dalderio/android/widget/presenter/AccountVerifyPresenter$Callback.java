/*
 * Receives the outcome of a verification request, tagged with the action that made it: a JSON
 * response on success, or an error message on failure.
 */
package com.dalderio.android.widget.presenter;

import org.json.JSONObject;

public interface AccountVerifyPresenter$Callback {
    void onSuccess(AccountVerifyPresenter$Callback$Action action, JSONObject response);
    void onFailure(AccountVerifyPresenter$Callback$Action action, String error);
}
