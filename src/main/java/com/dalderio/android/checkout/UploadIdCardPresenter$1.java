/*
 * Callback for the upload-token request started by the presenter's submit. If the presenter is
 * already destroyed it does nothing. On a response that is not OK, it closes the progress dialog
 * and shows the server error or a generic one. On success it stores the first two tokens as the
 * front and back tokens and starts both card uploads. A network failure closes the dialog and
 * shows a network error.
 */
package com.dalderio.android.checkout;

import com.dalderio.android.R;
import com.dalderio.android.address.data.TokenKeysResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UploadIdCardPresenter$1 implements Callback {
    final UploadIdCardPresenter presenter;

    UploadIdCardPresenter$1(UploadIdCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(Object result, Response raw) {
        onTokensLoaded((TokenKeysResponse)result, raw);
    }

    public void onTokensLoaded(TokenKeysResponse response, Response raw) {
        if (!this.presenter.isDestroyed()) {
            // A null response or raw response is ignored.
            if(null != response && null != raw) {
                if(!response.isOk()) {
                    this.presenter.progressDialog.dismiss();
                    if(response.hasError()) {
                        this.presenter.display.showMessage(response.getError());
                    } else {
                        this.presenter.display.showMessage(this.presenter.display.getString(R.string.error));
                    }
                } else {
                    // Index 0 is the front and index 1 the back, so the list must hold at least
                    // two entries.
                    this.presenter.frontToken = response.tokenKey.get(0);
                    this.presenter.backToken = response.tokenKey.get(1);
                    // The dialog stays open here; onUploaded or the address callback closes it
                    // later.
                    this.presenter.display.idCardFront.upload(this.presenter.frontToken.key, this.presenter.frontToken.token);
                    this.presenter.display.idCardBack.upload(this.presenter.backToken.key, this.presenter.backToken.token);
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if(!this.presenter.isDestroyed()) {
            this.presenter.progressDialog.dismiss();
            this.presenter.display.showMessage(this.presenter.display.getString(R.string.network_error));
        }

    }
}
