/*
 * Shows a checkout dialog in which the user binds a phone number with an SMS code before the order
 * is submitted. The dialog has three states: code input, phone confirmed and retry. The show*
 * methods draw each state into one shared set of views. The current state is stored as an Integer
 * tag on the confirm button, and both onConfirm and the text watcher read it to decide what to do.
 * requestBindCode asks for a code and starts a 60-second resend timer, and verifyBindPhoneCode
 * checks the code. On success, mergeSocialAccount links the account and switches to the confirmed
 * state. There, the confirm button dismisses the dialog and submits the order on the host
 * activity.
 */
package com.dalderio.android.checkout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.SimpleTextWatcher;
import com.dalderio.android.settings.SettingsActivity;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.user.UserResponse;
import com.dalderio.android.user.phonestatus.PhoneStatusResponse;
import com.dalderio.android.user.resp.TokenResponse;
import com.dalderio.android.widget.countdown.MoreAccurateCountDownTimer;

import retrofit.RetrofitError;
import retrofit.client.Response;

public final class CheckOutVerifyDialogFragment extends DialogFragment {
    private static final String TAG = CheckOutVerifyDialogFragment.class.getSimpleName();
    /**
     * Always opens in the code-input state; the fragment is tagged with the class's simple name.
     */
    public static void show(@NonNull FragmentManager manager) {
        CheckOutVerifyDialogFragment f = new CheckOutVerifyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Extras.DIALOG_TYPE, Type.INPUT_CODE);
        f.setArguments(bundle);
        f.show(manager, TAG);
    }

    @InjectView(R.id.desc)
    TextView mDialogDesc;
    @InjectView(R.id.txvPhoneNumber)
    EditText mPhoneNum;
    @InjectView(R.id.validation_code)
    EditText mValidationCode;
    @InjectView(R.id.count_down)
    TextView mCountDown;
    @InjectView(R.id.edtPassword)
    EditText mPassword;
    @InjectView(R.id.btn_confirm)
    TextView mConfirm;
    @InjectView(R.id.input_again)
    TextView mInputAgain;


    private UserAPI userApi;
    /**
     * Shared by both input fields and active only in the code-input state. It enables confirm once
     * the phone has exactly 11 characters and the code exactly 6, so 11 and 5 leaves it disabled.
     */
    private final TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The tag is unset until a show* method runs, so edits made before then are ignored.
            if (mConfirm.getTag() == null)
                return;

            switch ((Integer) mConfirm.getTag()) {
                case Type.INPUT_CODE:
                    if (mPhoneNum.getText().toString().length() == 11
                            && mValidationCode.getText().toString().length() == 6) {
                        mConfirm.setEnabled(true);
                    } else {
                        mConfirm.setEnabled(false);
                    }
                    break;
                case Type.CONFIRM_PHONE:
                case Type.INPUT_AGAIN:
                    break;
            }
        }
    };


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // The no-title feature is requested before setContentView, because Android requires window
        // features to be requested before content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.v38_check_out_verify_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Injection has to come before refreshView, since the show* methods write to the injected
        // views.
        ButterKnife.inject(this, dialog);
        refreshView();
        return dialog;
    }

    private void refreshView() {
        // A missing type argument falls back to code input. CONFIRM_PHONE takes the phone from the
        // field, which at this point holds only what the layout supplies.
        switch (getArguments().getInt(Extras.DIALOG_TYPE, Type.INPUT_CODE)) {
            case Type.INPUT_CODE:
                showCodeInput();
                break;
            case Type.CONFIRM_PHONE:
                showConfirmPhone(mPhoneNum.getText().toString().trim());
                break;
            case Type.INPUT_AGAIN:
                showInputAgain();
                break;
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every network method below reads userApi, so each of them relies on this having run
        // first.
        userApi = MomosoApiService.createRepository(UserAPI.class, TAG).getWrapped();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm(View v) {
        // A missing or non-Integer tag means no state has been drawn yet, so the click is ignored.
        if (v.getTag() == null || !(v.getTag() instanceof Integer))
            return;

        switch ((Integer) v.getTag()) {
            case Type.INPUT_CODE:
                // The phone is trimmed but the code is passed as typed.
                verifyBindPhoneCode(mValidationCode.getText().toString(), mPhoneNum.getText().toString().trim());
                break;
            case Type.INPUT_AGAIN:
                // The view's context is used to start settings after the activity has been
                // finished.
                openSettings(v.getContext());
                break;
            case Type.CONFIRM_PHONE:
                dismissAndNotify();
                break;
        }
    }

    @OnClick(R.id.count_down)
    public void onCountDownClick(View v) {
        // The phone is trimmed before requestBindCode checks its length of 11.
        requestBindCode(mPhoneNum.getText().toString().trim());
    }

    @OnClick(R.id.input_again)
    public void onInputAgain(View v) {
        showCodeInput();
    }

    private void dismissAndNotify() {
        // The host activity must be a CheckOutV38Activity or the cast fails; submitOrder runs
        // after dismiss is called.
        dismiss();
        ((CheckOutV38Activity) getActivity()).submitOrder();
    }

    private void openSettings(Context context) {
        dismiss();
        // The checkout activity is finished first, then settings is started with the passed
        // context.
        getActivity().finish();
        SettingsActivity.start(context);
    }


    private void showCodeInput() {
        mDialogDesc.setText(getString(R.string.check_out_v38_dialog_hint));
        mPhoneNum.setVisibility(View.VISIBLE);
        mValidationCode.setVisibility(View.VISIBLE);
        mPhoneNum.setText("");
        mValidationCode.setText("");
        mPassword.setVisibility(View.GONE);
        mInputAgain.setVisibility(View.GONE);
        mCountDown.setVisibility(View.VISIBLE);
        mCountDown.setText(getString(R.string.check_out_v38_dialog_countdown));
        mConfirm.setText(getString(R.string.oauth_confirm));
        // Confirm starts disabled, and only the watcher enables it once both lengths are right.
        mConfirm.setEnabled(false);
        // This tag is the state that onConfirm and the text watcher switch on.
        mConfirm.setTag(Type.INPUT_CODE);

        mPassword.removeTextChangedListener(textWatcher);
        // The watcher goes on both code-entry fields here; showConfirmPhone and showInputAgain
        // take it off again.
        mPhoneNum.addTextChangedListener(textWatcher);
        mValidationCode.addTextChangedListener(textWatcher);
    }

    private void showConfirmPhone(String phone) {
        // The phone passed in is formatted into the success message.
        mDialogDesc.setText(getString(R.string.check_out_v38_dialog_success_hint, phone));
        mPhoneNum.setVisibility(View.GONE);
        mValidationCode.setVisibility(View.GONE);
        mPassword.setVisibility(View.GONE);
        mInputAgain.setVisibility(View.GONE);
        mCountDown.setVisibility(View.GONE);
        // Confirm is enabled outright here; its click dismisses the dialog and submits the order.
        mConfirm.setEnabled(true);
        mConfirm.setText(getString(R.string.check_out_v38_dialog_success));
        mConfirm.setTag(Type.CONFIRM_PHONE);

        // Detaching the watcher keeps edits from toggling confirm while this state is shown.
        mPhoneNum.removeTextChangedListener(textWatcher);
        mValidationCode.removeTextChangedListener(textWatcher);
    }

    void showInputAgain() {
        // The failure text uses the phone field's content untrimmed.
        mDialogDesc.setText(getString(R.string.check_out_v38_dialog_failed, mPhoneNum.getText().toString()));
        mPhoneNum.setVisibility(View.GONE);
        mValidationCode.setVisibility(View.GONE);
        mPassword.setVisibility(View.GONE);
        mInputAgain.setVisibility(View.VISIBLE);
        mCountDown.setVisibility(View.GONE);
        mConfirm.setEnabled(true);
        mConfirm.setText(getString(R.string.check_out_v38_dialog_failed_cta));
        // In this state confirm opens settings, while the input-again view returns to code input.
        mConfirm.setTag(Type.INPUT_AGAIN);

        mPhoneNum.removeTextChangedListener(textWatcher);
        mValidationCode.removeTextChangedListener(textWatcher);
        UIUtils.hideKeyboard(mPhoneNum);
        UIUtils.hideKeyboard(mValidationCode);
    }

    private void setCountDownText(String text) {
        // The null check lets timer and network callbacks run even when the view field has been
        // cleared.
        if (mCountDown != null) {
            mCountDown.setText(text);
        }
    }

    private void setCountDownEnabled(boolean enabled) {
        if (mCountDown != null) {
            mCountDown.setEnabled(enabled);
        }
    }

    ResendCountDownTimer countDownTimer;
    String token;

    private void verifyBindPhoneCode(final String code, final String phone) {
        // The API takes the phone before the code, the reverse of this method's parameter order.
        userApi.validateBindPhoneCode(phone, code, new MomosoApiCallback<TokenResponse>() {
            @Override
            public void onSuccess(@NonNull TokenResponse data, Response response) {
                onTokenSuccess(data, response);
            }

            @Override
            public void onFailed(@NonNull TokenResponse data, Response response) {
                onTokenFailure(data, response);
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (!isAdded()) return;
                ToastUtils.showLong("网络异常或验证码错误");
            }

            public void onTokenSuccess(@NonNull TokenResponse data, Response response) {

                // The resend timer is cancelled before the isAdded check, so it stops even when
                // the fragment is no longer attached.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                if (!isAdded()) {
                    return;
                }
                setCountDownEnabled(true);
                // The token is kept in a field and passed on to the merge call.
                token = data.token;
                // Status 0 or 1 goes on to merge the account using the token, and 2 shows the
                // retry state. Any other status leaves the dialog as it is.
                switch (data.status) {
                    case 0:
                    case 1:
                        mergeSocialAccount(phone, token, null);
                        break;
                    case 2:
                        showInputAgain();
                        break;
                }
            }

            public void onTokenFailure(@NonNull TokenResponse data, Response response) {
                if (!isAdded()) return;
                // The server's error text is shown when present; otherwise a generic server-error
                // string is shown.
                if (data.hasError()) {
                    ToastUtils.showLong(data.getError());
                } else {
                    ToastUtils.showLong(getString(R.string.server_error));
                }
            }
        });
    }

    void mergeSocialAccount(final String phone, String accessToken, String channel) {
        // The channel is passed through as given; the only caller here passes null.
        userApi.mergeSocialOauth(phone, accessToken, channel, new MomosoApiCallback<UserResponse>() {
            @Override
            public void onSuccess(@NonNull UserResponse data, Response response) {
                onMergeSuccess(data, response);
            }

            @Override
            public void onFailed(@NonNull UserResponse data, Response response) {
                onMergeFailure(data, response);
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (!isAdded()) return;
                ToastUtils.showLong(R.string.oauth_login_failed);
            }

            public void onMergeSuccess(@NonNull UserResponse data, Response response) {
                if (!isAdded()) {
                    return;
                }
                // User info is refetched before the dialog moves to the confirmed state.
                AccountManager.getInstance().fetchUserInfo();
                showConfirmPhone(phone);
            }

            public void onMergeFailure(@NonNull UserResponse data, Response response) {
                if (!isAdded()) return;
                if (data.hasError()) {
                    ToastUtils.showLong(data.getError());
                } else {
                    ToastUtils.showLong(getString(R.string.server_error));
                }
            }
        });
    }

    private void requestBindCode(final String phone) {
        // For an invalid phone, isPhoneValid shows a toast and no request is sent.
        if (!isPhoneValid(phone)) {
            return;
        }
        userApi.getBindPhoneCode(phone, new MomosoApiCallback<PhoneStatusResponse>() {
            @Override
            public void onSuccess(@NonNull PhoneStatusResponse data, Response response) {
                onPhoneStatusSuccess(data, response);
            }

            @Override
            public void onFailed(@NonNull PhoneStatusResponse data, Response response) {
                onPhoneStatusFailure(data, response);
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                ToastUtils.showLong(R.string.oauth_login_failed);
            }

            public void onPhoneStatusSuccess(@NonNull PhoneStatusResponse data, Response response) {
                // Cancelling any running timer first keeps two timers from writing the count-down
                // label at once.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The timer runs for 60 000 ms and ticks every 1 000 ms.
                countDownTimer = new ResendCountDownTimer(60 * 1000, 1000);
                countDownTimer.start();
                // The label stays disabled until onFinish re-enables it, or until a successful
                // code check does.
                setCountDownEnabled(false);
            }

            public void onPhoneStatusFailure(@NonNull PhoneStatusResponse data, Response response) {
                if (!isAdded()) return;
                if (data.hasError()) {
                    ToastUtils.showLong(data.getError());
                } else {
                    ToastUtils.showLong(getString(R.string.server_error));
                }
            }
        });
    }

    private boolean isPhoneValid(String phone) {
        boolean flag = true;
        // Null, empty or any length other than 11 fails. For example, a 10-character number shows
        // a short toast and returns false.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showShort("电话号码长度不正确");
            flag = false;
        }
        return flag;
    }

    /**
     * Updates the count-down label on each tick and restores the resend label when time runs out.
     * It reads and clears the fragment's countDownTimer field.
     */
    class ResendCountDownTimer extends MoreAccurateCountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Once the fragment is detached, the timer stops itself and the fragment's reference
            // to it is dropped.
            if (!isAdded()) {
                cancel();
                countDownTimer = null;
                return;
            }

            // Integer division shows whole seconds, so 59 400 ms left is shown as 59.
            setCountDownText(getString(R.string.check_out_v38_dialog_countdown_2, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            if (!isAdded()) {
                return;
            }

            // At the end the label shows the resend string and becomes clickable again.
            setCountDownText(getString(R.string.resend));
            setCountDownEnabled(true);
        }
    }

    public static final class Extras {
        /**
         * Argument key for the initial state that refreshView reads.
         */
        public static final String DIALOG_TYPE = "extra.dialog_type";
    }

    public static final class Type {

        /**
         * The values 0, 1 and 2 are stored both in the arguments and in the confirm button's tag.
         */
        public static final int INPUT_CODE = 0;
        public static final int CONFIRM_PHONE = INPUT_CODE + 1;
        public static final int INPUT_AGAIN = CONFIRM_PHONE + 1;
    }
}
