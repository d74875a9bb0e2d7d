/*
 * Sends a new password for the set-password screen. submitPassword validates through the activity,
 * logs a SetPwd event and calls UserAPI.updatePassword. A success or a server failure closes the
 * activity and shows a toast, while a network failure shows only a generic error and keeps the
 * screen open.
 */
package com.dalderio.android.account;

import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.user.UserAPI;

import retrofit.RetrofitError;
import retrofit.client.Response;

@Deprecated
public class SetPwdPresenter extends ActivityPresenter<SetPwdActivity, RetrofitRepoWrapper<UserAPI>> {
    /**
     * The fully qualified class name, passed as the repository's tag.
     */
    private static final String className = SetPwdPresenter.class.getName();

    public SetPwdPresenter(SetPwdActivity display) {
        super(display);
        // The repository is assigned after super(display) instead of being passed to the
        // superclass constructor.
        repository = MomosoApiService.createRepository(UserAPI.class, className);
    }

    void submitPassword() {
        if (display.validateInput()) {
            DaldeRioAnalytics.actionNamed("SetPwd").send();
            repository.getWrapped().updatePassword(display.getPassword(),
                    new MomosoApiCallback<BaseResponse>(display) {
                        @Override
                        public void onSuccess(@NonNull BaseResponse response, Response body) {
                            display.finish();
                            ToastUtils.showShort(R.string.toast_password_reset_success);
                        }

                        @Override
                        public void onFailed(@NonNull BaseResponse response, Response body) {
                            display.finish();
                            // Falls back to a generic error string when the server response
                            // carries no message.
                            if (response.getErrorOrMessage() != null) {
                                ToastUtils.showShort(response.getErrorOrMessage());
                            } else {
                                ToastUtils.showShort(R.string.error);
                            }
                        }

                        @Override
                        public void onNetworkFailure(RetrofitError error) {
                            // Unlike the other two branches, the activity is not finished here, so
                            // the user stays on the screen and can try again.
                            ToastUtils.showShort(R.string.error);
                        }
                    });
        }
    }
}
