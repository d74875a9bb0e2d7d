/*
 * Callback for the invitation-code request issued by HongBaoPresenter.loadShareInfo. On success,
 * while the dialog is showing, it stores the code and displays it. It also builds a ShareInfoResp
 * from the response's share title, content and link, which shareInvitation later hands to the
 * share screen. A failure reply and a network failure both end in showLoadError.
 */
package com.dalderio.android.order;

import android.support.annotation.NonNull;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.invitation.resp.MyInvitationResp;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.user.Account;

import retrofit.RetrofitError;
import retrofit.client.Response;

class HongBaoPresenter$2 extends MomosoApiCallback<MyInvitationResp> {
    final HongBaoPresenter presenter;

    HongBaoPresenter$2(HongBaoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed(@NonNull MyInvitationResp t, Response response) {
        onInvitationIgnored(t, response);
    }

    @Override
    public void onSuccess(@NonNull MyInvitationResp t, Response response) {
        onInvitationReceived(t, response);
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        presenter.showLoadError();
    }

    public void onInvitationReceived(@NonNull final MyInvitationResp t,
                                     Response response) {
        // A response that arrives after the dialog has stopped showing is dropped, so no view
        // state or presenter data is updated.
        if (presenter.display.isDialogShowing()) {
            presenter.display.showContent();
            presenter.inviteCode = t.code;
            presenter.display.setInviteCode(presenter.inviteCode);
            presenter.invitationShareInfo = new ShareInfoResp();
            presenter.invitationShareInfo.title = t.shareTitle;
            presenter.invitationShareInfo.content = t.shareContent;
            presenter.invitationShareInfo.shareUrl = t.shareUrl;
            // The share image is set only for a logged-in user with a current account; otherwise
            // imageUrl stays unset.
            if (AccountManager.isLoggedIn()) {
                Account account = AccountManager.getInstance().getCurrentAccount();
                if (account != null) {
                    presenter.invitationShareInfo.imageUrl = account.avatarUrl;
                }
            }
            // Mirrors the share-info callback: the progress dialog closes once both responses are
            // stored, whichever arrives second.
            if (presenter.progressDialog.isShowing() && presenter.shareInfoHongBao != null) {
                presenter.progressDialog.dismiss();
            }
        }
    }

    public void onInvitationIgnored(@NonNull final MyInvitationResp myInvitationResp,
                                    Response response) {
        presenter.showLoadError();
    }
}
