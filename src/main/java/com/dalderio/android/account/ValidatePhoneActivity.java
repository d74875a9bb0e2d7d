/*
 * Screen for binding a phone number to the signed-in account: the user enters a number, asks for a
 * code, types the code and confirms. The activity only reads and shows form state. Sending the
 * code, submitting it and running the countdown belong to ValidatePhonePresenter, which calls back
 * into the package-private validators, getters and setters here. Button clicks and the keyboard's
 * send action go to the presenter, and a text watcher keeps Confirm enabled only while the form
 * looks complete. The toolbar shows a skip action unless the starting intent sets hide_skip to
 * true.
 */
package com.dalderio.android.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.account.event.OnAccountChangedEvent;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.common.LoginHintPrefs;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.SimpleTextWatcher;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.user.Account;
import com.dalderio.android.widget.listener.HideKeyboardOnFocusChangedListener;

@Deprecated
@ILogElement
public class ValidatePhoneActivity extends AbsSwipeBackActivity<ValidatePhonePresenter> {

    private iOSStyleToolbarInjector toolbarInjector;

    @InjectView(R.id.main_container)
    LinearLayout mainContainer;
    @InjectView(R.id.txt_validate_hint)
    TextView txtValidateHint;
    @InjectView(R.id.edt_phone)
    EditText edtPhoneNum;
    @InjectView(R.id.edt_code)
    EditText edtValidationCode;
    @InjectView(R.id.btn_send_validation_code)
    Button btnSendValidation;
    @InjectView(R.id.txt_hint_code_send)
    TextView txtHintCodeSend;
    @InjectView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Starts the screen without the hide_skip extra, so the toolbar shows the skip action, and
     * records the caller's class name as the analytics source.
     */
    public static void launch(@NonNull Context ctx) {
        DaldeRioAnalytics.sourceFor(ValidatePhoneActivity.class, ctx.getClass().getSimpleName());
        ctx.startActivity(new Intent(ctx, ValidatePhoneActivity.class));
    }

    /**
     * Unlike launch, this only builds the intent, and it sets hide_skip so the started screen has
     * no skip action.
     */
    public static Intent createIntent(@NonNull Context ctx) {
        return new Intent(ctx, ValidatePhoneActivity.class)
                .putExtra("hide_skip", true);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_validate_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
        builder.setTitleRes(R.string.account_set_phone);

        // A missing extra reads as false, so skip is shown by default.
        if (getIntent().getBooleanExtra("hide_skip", false) == false) {
            builder.setActionTitleRes(R.id.btn_skip, R.string.account_skip);
            builder.setActionClickListener(R.id.btn_skip, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSkip(v);
                }
            });
        }

        toolbarInjector = builder.createIn(mainContainer);

        HideKeyboardOnFocusChangedListener hideKeyboardOnFocusChangedListener = new HideKeyboardOnFocusChangedListener();
        hideKeyboardOnFocusChangedListener.watchView(edtPhoneNum);
        hideKeyboardOnFocusChangedListener.watchView(edtValidationCode);

        edtPhoneNum.setOnFocusChangeListener(hideKeyboardOnFocusChangedListener);
        edtValidationCode.setOnFocusChangeListener(hideKeyboardOnFocusChangedListener);

        edtValidationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return onValidateCodeAction(v, actionId, event);
            }
        });

        // Confirm is enabled only while the phone matches the same pattern isPhoneValid checks
        // and a code has been typed. For example, "15012345678" with code "1234" enables it, while
        // "12012345678" does not.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean enabled = edtPhoneNum.getText().toString().matches("^1[35478]\\d{9}$") &&
                        TextUtils.isEmpty(edtValidationCode.getText().toString()) == false;
                btnConfirm.setEnabled(enabled);
            }
        };

        edtPhoneNum.addTextChangedListener(watcher);
        edtValidationCode.addTextChangedListener(watcher);
    }

    /**
     * Stops the countdown so it no longer updates this screen, and marks the first social login
     * for the current account if one is signed in. It then closes the screen without binding a
     * phone.
     */
    private void onSkip(View v) {
        presenter.cancelCountDown();

        Account account = AccountManager.getInstance().getCurrentAccount();

        if (account != null) {
            LoginHintPrefs.setFirstSocialLogin(account.uId);
        }

        finish();
    }

    /**
     * Only IME_ACTION_SEND is handled, by submitting the code. Any other action returns false, so
     * the editor's default handling still runs.
     */
    final boolean onValidateCodeAction(TextView v, int actionId, KeyEvent event) {
        boolean consumed = false;

        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                presenter.submitValidationCode();
                consumed = true;
                break;

        }

        return consumed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The checks run in order and stop at the first failure, and each failure shows one toast and
     * focuses the phone field. The order is: empty, then not 11 characters, then not matching the
     * pattern. For example, "1501234567" fails on length, while "12012345678" passes the length
     * check but fails the pattern because its second digit is 2.
     */
    boolean isPhoneValid() {
        boolean valid = false;

        String phoneNum = edtPhoneNum.getText().toString();

        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showLong(R.string.account_phone_is_empty);
            edtPhoneNum.requestFocus();
        } else if (phoneNum.length() != 11) {
            ToastUtils.showLong(R.string.account_phone_length_error);
            edtPhoneNum.requestFocus();
        } else if (!phoneNum.matches("^1[35478]\\d{9}$")) {
            ToastUtils.showShort(R.string.account_phone_format_error);
            edtPhoneNum.requestFocus();
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * The code is checked only after the phone passes, so each attempt shows at most one error
     * toast.
     */
    boolean isFormValid() {
        boolean valid = isPhoneValid();

        if (valid) {
            if (TextUtils.isEmpty(edtValidationCode.getText())) {
                ToastUtils.showLong(R.string.account_phone_validation_code_is_empty);
                valid = false;
            }
        }

        return valid;
    }

    String getValidationCode() {
        return edtValidationCode.getText().toString();
    }

    String getPhoneNumber() {
        return edtPhoneNum.getText().toString();
    }

    /**
     * Besides enabling the button, this restores the plain send label, replacing the countdown
     * text written by the timer's onTick. The null check covers calls made after reset has cleared
     * the field.
     */
    void setSendButtonEnabled(boolean enabled) {
        if (btnSendValidation != null) {
            btnSendValidation.setEnabled(enabled);
            btnSendValidation.setText(R.string.account_send_code);
        }
    }

    void resetForm() {
        // The hint is formatted with the number before the fields are cleared; reversing the order
        // would put an empty number in the hint.
        txtValidateHint.setText(getString(R.string.account_phone_validation_hint, getPhoneNumber()));
        edtValidationCode.setText(null);
        edtPhoneNum.setText(null);
        edtPhoneNum.requestFocus();
    }

    void setCodeHintVisible(boolean visible) {
        if (txtHintCodeSend != null) {
            // INVISIBLE rather than GONE keeps the hint's space in the layout, so nearby views
            // don't shift when it toggles.
            txtHintCodeSend.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Both bound buttons arrive here and are told apart by id: Confirm submits the code and Send
     * requests a new one.
     */
    @OnClick({R.id.btn_send_validation_code, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_title_btn:
                OnAccountChangedEvent.postSignInCancelled();
                finish();
                break;
            case R.id.btn_confirm:
                presenter.submitValidationCode();
                break;
            case R.id.btn_send_validation_code:
                presenter.sendCode();
                break;
        }
    }

    @Override
    protected ValidatePhonePresenter createPresenter() {
        // The presenter gets this activity as its display and calls back into it for form values
        // and screen updates.
        return new ValidatePhonePresenter(this);
    }
}
