/*
 * Supplies data and actions for the invite screen. The constructor creates a Retrofit-backed
 * InvitationAPI repository and a share item factory bound to the activity. requestInvitationCode
 * loads the user's code, caches it with a ShareInfoResp built from the response and the account
 * avatar, and pushes the code and text to the activity. copyInvitationCode and shareItem act on
 * that cached state. shareItem falls back to a fresh request while no share data exists.
 */
package com.dalderio.android.invitation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.invitation.resp.MyInvitationResp;
import com.dalderio.android.share.DefaultShareItemFactory;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.ShareDisplayItem;
import com.dalderio.android.user.Account;
import com.dalderio.android.web.MomosoWebActivity;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class InviteMePresenter extends ActivityPresenter<InviteMeActivity, RetrofitRepoWrapper<InvitationAPI>> {

    /**
     * avatarUrl is read from the account at construction. The other fields are filled by a
     * successful load; code and shareInfo stay null until then, which copyInvitationCode and
     * shareItem check.
     */
    String avatarUrl;
    String desc;
    String code;
    ShareInfoResp shareInfo;

    private DefaultShareItemFactory shareItemFactory;

    public InviteMePresenter(InviteMeActivity activity) {
        super(activity);
        repository = MomosoApiService.createRepository(InvitationAPI.class, getClass().getName());
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null) {
            avatarUrl = account.avatarUrl;
        }
        shareItemFactory = new DefaultShareItemFactory();
        shareItemFactory.setActivity(display);
    }

    void showShareItems() {
        display.showShareItems(shareItemFactory.getShareItems());
    }

    /**
     * item is the share action to resume once the data arrives, or null when only the screen text
     * is wanted.
     */
    public void requestInvitationCode(final ShareDisplayItem item) {
        repository.getWrapped().myInvitationCode(new MomosoApiCallback(display) {
            @Override
            public void onFailed(@NonNull BaseResponse respData, Response response) {
                // Failure responses are cast to MyInvitationResp just like successes, so the
                // server's error text can be shown.
                showResult((MyInvitationResp) respData, response);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse respData, Response response) {
                onInvitationLoaded((MyInvitationResp) respData, response);
            }

            public void onInvitationLoaded(@NonNull MyInvitationResp respData, Response response) {
                // Skipped once isDestroyed() reports true, so a late response does not write to a
                // finished screen.
                if (!isDestroyed()) {
                    code = respData.code;
                    desc = respData.desc;
                    shareInfo = new ShareInfoResp();
                    // An empty share URL falls back to a fixed site address.
                    shareInfo.shareUrl = TextUtils.isEmpty(respData.shareUrl) ? "http://m.store.example" : respData.shareUrl;
                    shareInfo.title = respData.shareTitle;
                    shareInfo.imageUrl = avatarUrl;
                    shareInfo.content = respData.shareContent;

                    display.setMyCode(code);
                    display.setContent(desc);
                    // Retries the deferred share. shareInfo is now set, so shareItem runs the
                    // share instead of requesting again.
                    if (item != null) {
                        shareItem(item);
                    }
                }
            }

            public void showResult(@NonNull MyInvitationResp respData, Response response) {
                if (!isDestroyed()) {
                    // Prefers the server's error message and falls back to the generic loading
                    // failure text.
                    display.showToast(respData.hasError() ?
                                    respData.getError() :
                                    display.getString(R.string.loading_user_info_failure_tips)
                    );
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (!isDestroyed()) {
                    display.showToast(display.getString(R.string.loading_user_info_failure_tips));
                }
            }
        });
    }

    public void copyInvitationCode() {
        Context context = display.getContext();
        // An empty or null code shows the failure toast instead of copying.
        if (TextUtils.isEmpty(code)) {
            display.showToast(context.getString(R.string.copy_code_failed));
        } else {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The code doubles as the clip label.
            ClipData clipData = ClipData.newPlainText(code, code);
            manager.setPrimaryClip(clipData);
            display.showToast(context.getString(R.string.copy_code_success_tips));
        }
    }

    public void openInviteRule() {
        MomosoWebActivity.launch(display, "http://m.store.example/#friend_invite_rule");
    }

    /**
     * Without share data, this starts a load that calls back here with the same item on success. A
     * failed load only shows a toast and drops the share.
     */
    void shareItem(ShareDisplayItem item) {
        if (shareInfo == null) {
            requestInvitationCode(item);
        } else {
            ViewCommand command = shareItemFactory.createCommand(shareInfo, item, null, null);
            if (command != null) {
                command.execute();
            }
        }
    }

    @Override
    protected void release() {
        super.release();
    }
}
