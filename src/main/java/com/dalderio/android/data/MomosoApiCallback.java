/*
 * Adapts a Retrofit 1 callback to three outcomes: a body whose message is OK goes to onSuccess,
 * any other body goes to onFailed, and a transport or conversion failure goes to onNetworkFailure.
 * Every path first dismisses the progress UI this instance holds and clears the static
 * requestInFlight flag. All instances share that flag: while it is set, a new callback opens no
 * dialog.
 */
package com.dalderio.android.data;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.widget.MomosoProgressDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public abstract class MomosoApiCallback<T extends BaseResponse> implements Callback {

    /**
     * Use this flag to prevent multiple dialogs.
     */
    private static AtomicBoolean requestInFlight = new AtomicBoolean(false);

    private View progressView;
    private Dialog progressDialog;
    private DialogFragment dialogFragment;

    public MomosoApiCallback() {
    }

    public MomosoApiCallback(Context context) {
        this(context, true);
    }

    /**
     * The dialog opens only with a non-null context and while the shared flag is clear.
     * showProgress is passed to setCancelable, so it controls whether the user can dismiss the
     * dialog, not whether the dialog appears.
     */
    public MomosoApiCallback(Context context, boolean showProgress) {
        if (context != null && !requestInFlight.get()) {
            requestInFlight.set(Boolean.TRUE);
            this.progressDialog = new MomosoProgressDialog(context);
            this.progressDialog.setCancelable(showProgress);
            this.progressDialog.show();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void success(Object o, Response retrofitResponse) {
        // The cast is erased to BaseResponse, so only a non-BaseResponse body throws here; a wrong
        // subtype shows up later in the subclass.
        T response = (T) o;
        handleResponse(response, retrofitResponse);
    }

    public void handleResponse(T response, Response httpResponse) {
        dismissProgress();

        // A null body goes to onBackendError, which logs the raw response and shows a toast, so
        // the abstract handlers never receive null.
        if (response == null) {
            onBackendError(httpResponse);
        } else if (!response.isOk()) {
            onFailed(response, httpResponse);
        } else {
            onSuccess(response, httpResponse);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        dismissProgress();

        // HTTP and network errors are logged at info level, unexpected and conversion errors at
        // error level; onNetworkFailure is called for every kind.
        switch (error.getKind()) {
            case HTTP:
            case NETWORK:
                Timber.i(error, "network error.");
                break;
            case UNEXPECTED:
            case CONVERSION:
                Timber.e(error, "Api request failed.");
                break;
        }

        onNetworkFailure(error);
    }

    public void onBackendError(Response response) {
        Timber.i("Backend just fucked up. The Network response: %s", formatResponse(response));
        ToastUtils.showLong(R.string.unexpected_server_error);
    }

    /**
     * Each handle is nulled after dismissal, so a second call does nothing to the UI but still
     * resets the shared flag.
     */
    private void dismissProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            progressView = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
        requestInFlight.set(Boolean.FALSE);
    }

    private String formatResponse(Response response) {
        if (response == null) {
            return "retrofit response is null.";
        }
        return String.format("Response url: %s, status: %s, reason: %s, headers: %s, body: %s",
                response.getUrl(), response.getStatus(), response.getReason(), response.getHeaders(),
                response.getBody());
    }

    public abstract void onSuccess(@NonNull T response, Response retrofitResponse);
    public abstract void onFailed(@NonNull T response, Response retrofitResponse);
    public abstract void onNetworkFailure(RetrofitError error);
}
