/*
 * Receives the result of the share-fans request and, while the presenter's dialog is showing,
 * writes the returned title and content into it or shows the error message as a toast; in both
 * cases it first dismisses the progress dialog.
 */
package com.dalderio.android.distribution.widget;

import com.dalderio.android.share.data.ShareFans;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ShareFansCallback implements Callback<ShareFans> {
    final ShareDialogPresenter presenter;

    @Override
    public void success(ShareFans shareFans, Response response) {
        handleFans(shareFans, response);
    }

    ShareFansCallback(ShareDialogPresenter presenter) {
        this.presenter = presenter;
    }

    public void handleFans(ShareFans fans, Response response) {
        if (presenter.progressDialog.isShowing()) {
            presenter.progressDialog.dismiss();
        }
        // A null body or a dialog already closed leaves the display unchanged, though the progress
        // dialog has still been dismissed above.
        if (presenter.display.isDialogShowing() && fans != null) {
            presenter.display.setTitleAndContent(fans.title, fans.content);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (presenter.progressDialog.isShowing()) {
            presenter.progressDialog.dismiss();
        }
        if (presenter.display.isDialogShowing()) {
            presenter.display.showToast(error.getMessage());
        }

    }
}
