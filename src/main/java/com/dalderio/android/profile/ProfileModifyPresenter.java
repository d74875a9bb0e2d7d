/*
 * Drives the profile-editing screen: it loads the current account into the activity, checks and
 * saves nickname edits through the user API, and uploads a new avatar in two steps. For the
 * avatar, handleAvatarPicked asks the API for an upload token, key and final URL, and uploadAvatar
 * sends the picked file to the storage service. QiNiuUploadHandler then writes the URL into the
 * account and posts an avatar ProfileChangeEvent. That event reaches onEventMainThread only while
 * the presenter is registered between onStart and onStop, and there it refreshes the activity's
 * avatar.
 */
package com.dalderio.android.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.profile.ProfileChangeEvent;
import com.dalderio.android.account.profile.ProfileChangeEvent$Type;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.camera.PickPhotoActivity;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.user.Account;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.user.resp.AvatarTokenResponse;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileModifyPresenter
        extends ActivityPresenter<ProfileModifyActivity, RetrofitRepoWrapper<UserAPI>> {

    /**
     * Cached copy of the account name; openNameEditor reads it and a successful save replaces it.
     */
    String nickname;
    /**
     * Filled from the token response and the picker result before each upload; avatarUrl is the
     * value the handler later stores in the account.
     */
    String uploadToken, uploadKey, avatarUrl, imagePath;
    /**
     * Time of the last too-long toast, used to show it at most once per 1200 ms.
     */
    private long lastToastTime;

    public ProfileModifyPresenter(ProfileModifyActivity display) {
        super(display);
        repository = MomosoApiService.createRepository(UserAPI.class, this.getClass().getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no current account nothing is bound, so the activity's nickname dialog and EditText
        // are never created.
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null) {
            nickname = account.name;
            display.bindProfile(account.avatarUrl, nickname);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(ProfileChangeEvent event) {
        // Name events posted by saveNickname also arrive here but fail this type check, since the
        // activity is already updated directly.
        if (event.type.equals(ProfileChangeEvent$Type.avatar.name())) {
            Account account = AccountManager.getInstance().getCurrentAccount();
            if (account != null) {
                display.onAvatarUploaded(account.avatarUrl);
            }
        }
    }

    void onNameChanged(Editable s) {
        // Example: typing an eleventh character gives length 11, so a toast appears if more than
        // 1200 ms have passed since the last one, and the text is cut back to 10 characters.
        // Repeated over-long edits within that window are each truncated but toasted once.
        if (s.length() > 10) {
            long current = System.currentTimeMillis();
            if (current - lastToastTime > 1200) {
                ToastUtils.showShort(display.getString(R.string.profile_nick_too_long));
                lastToastTime = current;
            }
            if (s.length() > 10) {
                display.truncateName(s.toString());
            }
        }
    }

    void handleAvatarPicked(int requestCode, int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 0x100 is the request code pickAvatar uses, so results from other requests are
            // ignored.
            if (requestCode == 0x100) {
                final ProgressDialog dialog = ProgressDialog.show(display,
                        null, "上传中...", true, false);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                repository.getWrapped().getTokenForUploadAvatar(new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        onAvatarTokenReceived((AvatarTokenResponse) o, response);
                    }

                    public void onAvatarTokenReceived(AvatarTokenResponse response, Response res) {
                        if (display != null) {
                            // On success the file path is read from the result's path extra and
                            // the upload continues with the same progress dialog; otherwise the
                            // dialog closes and the server's error, if any, is shown.
                            if (response.isOk()) {
                                uploadToken = response.mUploadToken;
                                uploadKey = response.mUploadKey;
                                avatarUrl = response.mAvatarUrl;
                                imagePath = data.getStringExtra("path");
                                uploadAvatar(dialog, uploadToken, uploadKey, imagePath);
                            } else {
                                dialog.dismiss();
                                if (response.hasError()) {
                                    ToastUtils.showShort(response.getError());
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        dialog.dismiss();
                        ToastUtils.showShort(display.getString(R.string.profile_modify_failed));
                    }
                });
            }
        }
    }

    void uploadAvatar(ProgressDialog dialog, String uploadToken, String uploadkey, String path) {
        UploadManager uploadManager = new UploadManager();
        // An empty or null path ends the flow here with the generic error toast, since there is no
        // file to send.
        if (TextUtils.isEmpty(path)) {
            dialog.dismiss();
            display.showErrorToast();
        } else {
            uploadManager.put(
                    path, uploadkey, uploadToken,
                    new QiNiuUploadHandler(dialog, avatarUrl), null
            );
        }
    }

    void openNameEditor() {
        if (nickname.length() > 0) {
            // The highlight length is capped at 10: a 7-character name highlights 7, and a
            // 14-character name highlights 10.
            display.showNameDialog(nickname, nickname.length() <= 10 ? nickname.length() : 10);
        }
    }

    void pickAvatar() {
        display.startActivityForResult(PickPhotoActivity.modifyAvatarIntent(display), 0x100);
    }

    void saveNickname(final String name) {
        if (!TextUtils.isEmpty(name)) {
            final ProgressDialog dialog = ProgressDialog.show(
                    display, null, "修改中...", true, false);
            repository.getWrapped().editNickName(name, new Callback() {
                @Override
                public void success(Object o, Response response) {
                    onNicknameSaved((BaseResponse) o, response);
                }

                public void onNicknameSaved(BaseResponse response, Response res) {
                    if (display != null) {
                        dialog.dismiss();
                        // On success the account, the cached nickname and the on-screen label are
                        // updated before a name ProfileChangeEvent notifies other listeners.
                        if (response.isOk()) {
                            AccountManager.getInstance().getCurrentAccount().name = name;
                            nickname = name;
                            display.onNameSaved();
                            EventBus.getDefault().post(new ProfileChangeEvent(ProfileChangeEvent$Type.name.name()));
                        } else {
                            ToastUtils.showShort(
                                    response.hasError() ?
                                            response.getError() :
                                            display.getString(R.string.profile_modify_failed)
                            );
                        }
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    dialog.dismiss();
                    ToastUtils.showShort(display.getString(R.string.profile_modify_failed));
                }
            });
        }
    }

    /**
     * Static, so it holds only the progress dialog and the target URL, not the presenter.
     */
    static class QiNiuUploadHandler implements UpCompletionHandler {

        private ProgressDialog dialog;
        private String avatarUrl;

        public QiNiuUploadHandler(ProgressDialog dialog, String avatarUrl) {
            this.dialog = dialog;
            this.avatarUrl = avatarUrl;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // An upload counts as successful only when the HTTP result is OK and CommonHelper does
            // not flag the JSON body as failed.
            if (info.isOK() && !CommonHelper.isFailedResponse(response)) {
                // The account is updated only for a logged-in user with a current account; the
                // dialog is dismissed either way.
                if (AccountManager.isLoggedIn()) {
                    Account account = AccountManager.getInstance().getCurrentAccount();
                    if (account != null) {
                        account.avatarUrl = avatarUrl;
                        EventBus.getDefault().post(new ProfileChangeEvent(ProfileChangeEvent$Type.avatar.name()));
                    }
                }
                dismissDialog();
            } else {
                dismissDialog();
                ToastUtils.showShort(R.string.profile_upload_oss_failed);
            }
        }

        private void dismissDialog() {
            // The dialog reference is dropped after the first call, so later calls do nothing.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        }
    }
}
