/*
 * Share-info callback for the moments button. When the share API replies while the dialog is still
 * showing, it runs ShareQRMomentsCmd with the mall_coupon target and the mall's code name, then
 * dismisses the dialog. The showing check and the failure toasts come from
 * PreferentialUnlockDialog$BaseShareInfoCallback.
 */
package com.dalderio.android.mall.preferential;

import android.support.annotation.NonNull;

import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.commands.ShareQRMomentsCmd;
import com.dalderio.android.share.data.ShareInfoResp;

class PreferentialUnlockDialog$1 extends PreferentialUnlockDialog$BaseShareInfoCallback {
    final PreferentialUnlockDialog outerDialog;
    final String codeName;

    PreferentialUnlockDialog$1(PreferentialUnlockDialog outerDialog, PreferentialUnlockDialog dialog,
            String codeName) {
        super(dialog);
        this.outerDialog = outerDialog;
        this.codeName = codeName;
    }

    @Override
    protected void onShareInfoReady(@NonNull ShareInfoResp shareInfoResp) {
        new ShareQRMomentsCmd(outerDialog.getContext(), shareInfoResp, ShareTarget.mall_coupon, codeName).execute();
        outerDialog.dismiss();
    }
}
