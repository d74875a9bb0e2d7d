/*
 * Presenter for the redeem screen. It sends the entered code to the redeem endpoint, or first
 * sends the user to phone validation. The repository built in the constructor wraps InvitationAPI,
 * and results return through InputInvitationPresenter$1.
 */
package com.dalderio.android.invitation;

import android.text.TextUtils;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.ValidatePhoneActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.user.Account;

public class InputInvitationPresenter
        extends ActivityPresenter<InputInvitationActivity, RetrofitRepoWrapper<InvitationAPI>> {

    public InputInvitationPresenter(InputInvitationActivity display) {
        super(display);
        this.repository = MomosoApiService.createRepository(InvitationAPI.class, this.getClass().getName());
    }

    public void redeem(String code) {
        if (TextUtils.isEmpty(code)) return;
        Account account = AccountManager.getInstance().getCurrentAccount();
        // A null account also goes to the network call. Only a present account with an unverified
        // number is sent to ValidatePhoneActivity, and in that case the code is not sent.
        if (account == null || account.isNumberVerified) {
            repository.getWrapped().redeemCode(code, new InputInvitationPresenter$1(this));
        } else {
            display.startActivity(ValidatePhoneActivity.createIntent(display));
        }
    }
}
