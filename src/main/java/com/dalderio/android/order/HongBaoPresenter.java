/*
 * Loads and shares the two pieces of data the hong bao dialog offers: the order's share info and
 * the user's invitation code. loadShareInfo shows a progress dialog and sends both requests
 * without waiting for either. Their callbacks store results in the package-visible fields here.
 * Because of that, shareHongBao and shareInvitation act only after the matching response has
 * arrived. The display supplies the order id, the context and the showing state, and receives
 * content or error updates.
 */
package com.dalderio.android.order;

import android.text.TextUtils;

import com.dalderio.android.base.BasePresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.invitation.InvitationAPI;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareAPI;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.dalderio.android.widget.MomosoProgressDialog;

public class HongBaoPresenter implements BasePresenter<HongBaoDisplay, RetrofitRepoWrapper<ShareAPI>> {
    private RetrofitRepoWrapper<InvitationAPI> invitationRepo;
    private RetrofitRepoWrapper<ShareAPI> shareRepo;
    HongBaoDisplay display;
    /**
     * Both callbacks and showLoadError use this dialog; it is created in the constructor with the
     * display's context.
     */
    MomosoProgressDialog progressDialog;
    String inviteCode;
    ShareInfoResp shareInfoHongBao;
    ShareInfoResp invitationShareInfo;

    public HongBaoPresenter(HongBaoDisplay display) {
        this.display = display;
        invitationRepo = MomosoApiService.createRepository(InvitationAPI.class, getClass().getName());
        shareRepo = MomosoApiService.createRepository(ShareAPI.class, getClass().getName());
        progressDialog = new MomosoProgressDialog(display.getContext());
    }

    void loadShareInfo() {
        // The dialog is shown only if it is not already up, so a reload does not call show a
        // second time.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The share request names the order hong bao target and passes the display's order id. The
        // invitation request below is sent right after without an order id.
        shareRepo.getWrapped()
                .getShareInfo(
                        ShareTarget.order_hongbao_by_order.name(),
                        display.getOrderId(),
                        new HongBaoPresenter$1(this)
                );

        invitationRepo.getWrapped().myInvitationCode(new HongBaoPresenter$2(this));
    }

    /** A failed or ignored answer to either request closes the progress dialog and shows the error. */
    void showLoadError() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (display.isDialogShowing()) {
            display.showError();
        }
    }

    public void shareHongBao(String orderId) {
        // Does nothing until the share-info response has been stored. The analytics event is sent
        // only when the order id is non-empty.
        if (shareInfoHongBao != null) {
            if (!TextUtils.isEmpty(orderId)) {
                DaldeRioAnalytics.actionNamed("share_hongbao")
                        .put("order_id", orderId)
                        .send();
            }
            MomosoShareActivity.startWithInfo(display.getContext(), shareInfoHongBao);
        }
    }

    public void shareInvitation(String orderId) {
        // Follows the same rule as shareHongBao, using the invitation data that the code response
        // built.
        if (invitationShareInfo != null) {
            if (!TextUtils.isEmpty(orderId)) {
                DaldeRioAnalytics.actionNamed("invitation")
                        .put("order_id", orderId)
                        .send();
            }
            MomosoShareActivity.startWithInfo(display.getContext(), invitationShareInfo);
        }
    }
}
