/*
 * Callback for the address update sent once both card photos are recorded. Results arriving after
 * the presenter is destroyed are ignored. Any outcome closes the progress dialog if one exists. A
 * response that is not OK shows the server error or a generic message. On success the activity
 * returns the updated address as its result, posts a sticky event carrying it, and finishes.
 */
package com.dalderio.android.checkout;

import android.app.Activity;
import android.content.Intent;
import com.dalderio.android.R;

import com.dalderio.android.checkout.event.IdCardPhotoUploadedEvent;
import com.dalderio.android.data.BaseResponse;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UploadIdCardPresenter$2 implements Callback {
    final UploadIdCardPresenter presenter;

    UploadIdCardPresenter$2(UploadIdCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(Object result, Response raw) {
        onAddressUpdated((BaseResponse)result, raw);
    }

    public void onAddressUpdated(BaseResponse response, Response raw) {
        if(!this.presenter.isDestroyed()) {
            // The dialog is checked for null and for being shown before it is dismissed.
            if(null != this.presenter.progressDialog && this.presenter.progressDialog.isShowing()) {
                this.presenter.progressDialog.dismiss();
            }

            if(!response.isOk()) {
                if(response.hasError()) {
                    this.presenter.display.showMessage(response.getError());
                } else {
                    this.presenter.display.showMessage(this.presenter.display.getString(R.string.error));
                }
            } else {
                this.presenter.display.showMessage(this.presenter.display.getString(R.string.ok));
                // The caller gets the updated address under the "addr" extra.
                Intent intent = new Intent();
                // This address already holds the card info that onUploaded wrote, so callers
                // receive the new photo keys and URLs.
                intent.putExtra("addr", this.presenter.address);
                this.presenter.display.setResult(Activity.RESULT_OK, intent);
                // A sticky post is delivered to subscribers that register after this call too,
                // such as a screen resumed after this one finishes.
                EventBus.getDefault().postSticky(new IdCardPhotoUploadedEvent(this.presenter.address));
                // setResult is called before finish so the result reaches the caller.
                this.presenter.display.finish();
            }
        }

    }

    @Override
    public void failure(RetrofitError error) {
        if(!this.presenter.isDestroyed()) {
            // Only a null check is made here, so a dialog already dismissed is dismissed again.
            if(null != this.presenter.progressDialog) {
                this.presenter.progressDialog.dismiss();
            }

            this.presenter.display.showMessage(this.presenter.display.getString(R.string.error));
        }

    }
}
