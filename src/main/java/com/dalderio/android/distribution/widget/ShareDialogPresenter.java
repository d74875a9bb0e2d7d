/*
 * Turns a numeric task code into one of two share flows. The load path fetches a title and content
 * for the share dialog through ShareProvider and hands them back via ShareFansCallback. The share
 * path logs an analytics event and requests share info through this presenter's own repository,
 * and ShareInfoCallback then opens the share activity. Both paths show the shared progress dialog
 * before the request, and the callbacks dismiss it. The callbacks read the display and
 * progressDialog fields directly.
 */
package com.dalderio.android.distribution.widget;

import com.dalderio.android.base.BasePresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareAPI;
import com.dalderio.android.widget.MomosoProgressDialog;

public class ShareDialogPresenter implements BasePresenter<ShareDialogDisplay, RetrofitRepoWrapper<ShareAPI>> {
    /**
     * Package-visible rather than private because ShareFansCallback and ShareInfoCallback read it
     * and progressDialog directly.
     */
    ShareDialogDisplay display;
    private RetrofitRepoWrapper<ShareAPI> api;
    MomosoProgressDialog progressDialog;

    /**
     * The display must already be able to give a Context, because the progress dialog is built
     * from it at once.
     */
    public ShareDialogPresenter(ShareDialogDisplay display) {
        this.display = display;
        api = MomosoApiService.createRepository(ShareAPI.class, getClass().getName());
        progressDialog = new MomosoProgressDialog(this.display.getContext());
    }

    public void loadShareByCode(int taskId) {
        // Codes 513 and 514 share one branch, and any code other than 512, 513 or 514 does
        // nothing.
        switch (taskId) {
            case 512:
                loadShareFans("fans");
                break;
            case 513:
            case 514:
                loadShareFans("order_hongbao");
                break;
        }
    }

    public void loadShareFans(String type) {
        // The isShowing check stops a repeated call from showing the dialog a second time while a
        // request is still pending.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Goes through ShareProvider's share API rather than this presenter's api field, and the
        // callback is given this presenter so it can reach the display and dialog.
        ShareProvider.getInstance().getShareApi().getShareFans(type, new ShareFansCallback(this));
    }

    public void shareByCode(int taskType) {
        switch (taskType) {
            case 512:
                requestShareInfo(ShareTarget.fans.name(), "");
                break;
            case 513:
            case 514:
                // These codes take their argument from the display's share URL, while code 512
                // passes an empty string.
                requestShareInfo(ShareTarget.order_hongbao_by_order.name(), display.getShareUrl());
                break;
        }
    }

    private void requestShareInfo(String type, String arg) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        // The event is recorded before the request is made, so each click is counted whether or
        // not the request later succeeds.
        DaldeRioAnalytics.actionNamed("share_dialog_click")
                .put("type", type)
                .send();
        api.getWrapped().getShareInfo(type, arg, new ShareInfoCallback(this));
    }

}
