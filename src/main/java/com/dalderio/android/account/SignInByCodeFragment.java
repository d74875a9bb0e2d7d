/*
 * Page for signing in by phone and verification code: the user enters a number, asks for a code,
 * types it and signs in. AccountHelper checks the inputs, and the SignInFragmentPresenter sends
 * the code, signs in and keeps the codeSent flag and the countdown. After every edit,
 * onInputChanged recomputes which buttons are enabled. The presenter reaches the send button and
 * resetCodeState through the SignInCodeAction interface.
 */
package com.dalderio.android.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.widget.listener.HideKeyboardOnFocusChangedListener;

public final class SignInByCodeFragment
        extends BaseFragment implements SignInFragmentPresenter$SignInCodeAction {

    /**
     * Set by the pager adapter right after construction and applied in onViewCreated only when
     * non-null; without it btnSwitch has no click listener.
     */
    private View.OnClickListener switchListener;

    @InjectView(R.id.edtPhone)   EditText  edtPhone;
    @InjectView(R.id.btnVerificationCode)   Button    btnSendCode;
    @InjectView(R.id.edtCode)   EditText  edtCode;
    @InjectView(R.id.btnSignIn)   Button    btnSignIn;
    @InjectView(R.id.btnSwitch)   Button    btnSwitch;

    protected SignInFragmentPresenter createSignInPresenter() {
        // The fragment is passed for both constructor arguments.
        return new SignInFragmentPresenter(this, this);
    }

    @Override
    protected FragmentPresenter createPresenter() {
        return createSignInPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.partial_signin_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One listener instance is shared by both fields and watches each of them.
        HideKeyboardOnFocusChangedListener listener = new HideKeyboardOnFocusChangedListener();
        listener.watchView(edtPhone);
        listener.watchView(edtCode);

        edtPhone.setOnFocusChangeListener(listener);
        edtCode.setOnFocusChangeListener(listener);

        if (switchListener != null) {
            btnSwitch.setOnClickListener(switchListener);
        }
    }

    @OnClick
    public void onSendCodeClicked(View view) {
        // An invalid number returns early, leaving the send button's state unchanged.
        if (!AccountHelper.validatePhoneNumber(edtPhone, true)) {
            return;
        }

        // Disabled before the request so repeated taps send only one code. A later phone edit, or
        // any input change while no code is sent, enables it again while the phone stays valid.
        btnSendCode.setEnabled(false);

        ((SignInFragmentPresenter) presenter).sendValidationCode(edtPhone.getText().toString());
    }

    @OnEditorAction
    public boolean onCodeAction(int actionId) {
        // Only IME_ACTION_SEND is consumed, and it returns true even when validation fails so the
        // key does nothing else; every other action returns false.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND :
                if (AccountHelper.validatePhoneNumber(edtPhone, true)
                        && AccountHelper.validateNotEmpty(edtCode, true)) {
                    String phone = edtPhone.getText().toString();
                    String code = edtCode.getText().toString();
                    ((SignInFragmentPresenter) presenter).signInWithCode(phone, code);
                }
                return true;
        }
        return false;
    }

    @OnTextChanged
    public void onInputChanged(Editable editable) {
        // The flags are computed with false as the second argument, unlike the click paths, which
        // pass true.
        boolean phoneNumber = AccountHelper.validatePhoneNumber(edtPhone, false);
        boolean code = AccountHelper.validateNotEmpty(edtCode, false);
        boolean phoneEdited = editable == edtPhone.getText();
        // Example: with a code sent, typing in the code field gives phoneEdited false and codeSent
        // true, so the send button keeps its countdown state, while an edit to the phone field
        // sets it to the phone's validity.
        if (phoneEdited || !((SignInFragmentPresenter) presenter).codeSent) {
            btnSendCode.setEnabled(phoneNumber);
        }
        // An edit in the phone field while the phone is valid and a code was already sent stops
        // the countdown and restores the send button.
        if (phoneEdited && phoneNumber && ((SignInFragmentPresenter) presenter).codeSent) {
            resetCodeState();
        }

        // Sign-in is enabled only when the phone is valid and the code is non-empty.
        btnSignIn.setEnabled(phoneNumber && code);
    }

    @OnClick
    public void onSignInClicked(View view) {
        if (AccountHelper.validatePhoneNumber(edtPhone, true)
                && AccountHelper.validateNotEmpty(edtCode, true)) {
            String phone = edtPhone.getText().toString();
            String code = edtCode.getText().toString();
            ((SignInFragmentPresenter) presenter).signInWithCode(phone, code);
        }
    }

    public void setSwitchListener(@NonNull View.OnClickListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public Button getSendCodeButton() {
        return btnSendCode;
    }

    @Override
    public void resetCodeState() {
        ((SignInFragmentPresenter) presenter).stopCountDown();
        ((SignInFragmentPresenter) presenter).codeSent = false;
        btnSendCode.setText(R.string.btn_send_code);
        btnSendCode.setEnabled(true);
    }
}
