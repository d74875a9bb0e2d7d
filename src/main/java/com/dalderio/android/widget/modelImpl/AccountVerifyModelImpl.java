/*
 * Runs the AccountVerifyModel calls as Volley requests on the shared queue, each tagged with the
 * context's simple class name. Every public method wraps the callback in a WeakReference before
 * queuing, and the paired response and error handlers look it up again, so a callback that has
 * been collected receives nothing. Response handlers turn a JSON body that CommonHelper flags as
 * an error into onFailure with its "error" text, and otherwise call onSuccess. Error handlers show
 * a toast first and then report a fixed server-error message. Each handler passes its own Action
 * value, so one callback can tell the three requests apart.
 */
package com.dalderio.android.widget.modelImpl;

import com.dalderio.android.widget.presenter.AccountVerifyPresenter$Callback$Action;

import com.dalderio.android.widget.presenter.AccountVerifyPresenter$Callback;

import android.content.Context;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyProvider;
import android.support.volley.VolleyRequest;

import com.android.volley.VolleyError;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.model.AccountVerifyModel;
import com.dalderio.android.widget.presenter.AccountVerifyPresenter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AccountVerifyModelImpl implements AccountVerifyModel {

    /**
     * Used to build each request, to tag it with its class name and to show error toasts; held for
     * the object's whole lifetime.
     */
    private Context context;

    public AccountVerifyModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void sendBindPhoneCode(final AccountVerifyPresenter$Callback callback, String phoneNumber) {
        // Only the weak reference is captured by the handler lambdas, so a pending request does
        // not hold the callback itself.
        final WeakReference<AccountVerifyPresenter$Callback> callbackWeakReference =
                new WeakReference<>(callback);
        VolleyProvider.getInstance().addToQueue(new VolleyRequest(context, UserAPI.bindPhoneCode(phoneNumber),
                null, (response) -> {
            onBindPhoneCodeResponse(callbackWeakReference, (JSONObject) response);
        }, (error) -> onBindPhoneCodeError(callbackWeakReference, error)), context.getClass().getSimpleName());
    }

    /**
     * Success carries no payload here, and a collected callback stops the handler before the body
     * is examined.
     */
    static void onBindPhoneCodeResponse(WeakReference<AccountVerifyPresenter$Callback> callbackWeakReference, JSONObject json) {
        final AccountVerifyPresenter$Callback callback = callbackWeakReference.get();
        if (callback == null) return;
        if (CommonHelper.hasError(json)) {
            callback.onFailure(AccountVerifyPresenter$Callback$Action.bindPhoneCode, json.optString("error"));
            return;
        }

        callback.onSuccess(AccountVerifyPresenter$Callback$Action.bindPhoneCode, null);
    }

    /**
     * The toast comes before the null check, so it appears even when the callback is gone.
     */
    private void onBindPhoneCodeError(WeakReference<AccountVerifyPresenter$Callback> callbackWeakReference, VolleyError error) {
        final AccountVerifyPresenter$Callback callback = callbackWeakReference.get();
        VolleyHelper.errorToast(context, error);
        if (callback == null) return;
        callback.onFailure(AccountVerifyPresenter$Callback$Action.bindPhoneCode, "服务器错误");
    }

    @Override
    public void validateBindPhoneCode(AccountVerifyPresenter$Callback callback, String phoneNumber, String code) {
        final WeakReference<AccountVerifyPresenter$Callback> callbackWeakReference =
                new WeakReference<>(callback);
        VolleyProvider.getInstance().addToQueue(
                new VolleyRequest(context, UserAPI.validateBindPhoneCode(phoneNumber, code), null,
                        response -> onValidateBindPhoneCodeResponse(callbackWeakReference, (JSONObject) response),
                        error -> onValidateBindPhoneCodeError(callbackWeakReference, error)),
                context.getClass().getSimpleName());
    }

    /**
     * Unlike the send step, success hands the whole response JSON to the callback.
     */
    static void onValidateBindPhoneCodeResponse(WeakReference<AccountVerifyPresenter$Callback> callbackWeakReference, JSONObject json) {
        final AccountVerifyPresenter$Callback callback = callbackWeakReference.get();
        if (callback == null) return;
        if (CommonHelper.hasError(json)) {
            callback.onFailure(AccountVerifyPresenter$Callback$Action.validateBindPhoneCode,
                    json.optString("error"));
            return;
        }

        callback.onSuccess(AccountVerifyPresenter$Callback$Action.validateBindPhoneCode, json);
    }

    final void onValidateBindPhoneCodeError(WeakReference<AccountVerifyPresenter$Callback> callbackWeakReference, VolleyError error) {
        final AccountVerifyPresenter$Callback callback = callbackWeakReference.get();
        VolleyHelper.errorToast(context, error);
        if (callback == null) return;
        callback.onFailure(AccountVerifyPresenter$Callback$Action.validateBindPhoneCode, "服务器错误");
    }

    @Override
    public void mergeToOauth(AccountVerifyPresenter$Callback callback, String username, String password, String oauthBinId) {
        final WeakReference<AccountVerifyPresenter$Callback> callbackWeakReference =
                new WeakReference<>(callback);
        // The username, password and binding id go only into the request built by UserAPI; the
        // response handler then stores login data from the reply.
        VolleyProvider.getInstance().addToQueue(new VolleyRequest(context, UserAPI.mergeToOauth(username, password, oauthBinId), null,
                response -> onMergeToOauthResponse(callbackWeakReference, (JSONObject) response),
                error -> onMergeToOauthError(callbackWeakReference, error)), context.getClass().getSimpleName());
    }

    /**
     * On success the callback runs only after CommonHelper.saveLoginInfo has processed the
     * response, and on an error body nothing is saved.
     */
    private void onMergeToOauthResponse(WeakReference<AccountVerifyPresenter$Callback> callbackWeakReference, JSONObject json) {
        final AccountVerifyPresenter$Callback callback = callbackWeakReference.get();
        if (callback == null) return;
        if (CommonHelper.hasError(json)) {
            callback.onFailure(AccountVerifyPresenter$Callback$Action.mergeToOauth, json.optString("error"));
            return;
        }

        CommonHelper.saveLoginInfo(json);
        callback.onSuccess(AccountVerifyPresenter$Callback$Action.mergeToOauth, null);
    }

    /**
     * Same pattern as the other error handlers: toast first, then the fixed server-error message
     * under the merge action.
     */
    private void onMergeToOauthError(WeakReference<AccountVerifyPresenter$Callback> callbackWeakReference, VolleyError error) {
        final AccountVerifyPresenter$Callback callback = callbackWeakReference.get();
        VolleyHelper.errorToast(context, error);
        if (callback == null) return;
        callback.onFailure(AccountVerifyPresenter$Callback$Action.mergeToOauth, "服务器错误");
    }
}
