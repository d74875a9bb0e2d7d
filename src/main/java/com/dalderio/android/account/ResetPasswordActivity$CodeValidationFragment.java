/*
 * Runs the first step of a password reset: the user enters a phone number, requests a code, types
 * the code and moves on. The injector binds the views. Each user action is checked with
 * AccountHelper before it goes to the ResetPasswordPresenter taken from the hosting activity in
 * onAttach. Every text edit re-runs validateInput. Together with the presenter's countdown timer
 * and codeSent flag, it decides whether the send-code and next buttons are enabled.
 */
package com.dalderio.android.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ResetPasswordActivity$CodeValidationFragment extends BaseFragment<FragmentPresenter> {
    /**
     * Shared with ResetPasswordActivity, not created here, so the countdown and codeSent state
     * survive this fragment's view being rebuilt.
     */
    private ResetPasswordPresenter resetPasswordPresenter;
    @InjectView(R.id.next) Button btnNext;
    @InjectView(R.id.btn_send_code) Button btnSendCode;
    @InjectView(R.id.edt_code) EditText edtCode;
    @InjectView(R.id.edt_phone) EditText edtPhone;

    /**
     * The phone is checked first, and && skips the code check when the phone fails. The code is
     * submitted, paired with its phone, only when both pass.
     */
    @OnClick public void onNextClicked(View view) {
        if (AccountHelper.validatePhoneNumber(this.edtPhone, true) && AccountHelper.validateNotEmpty(this.edtCode, true)) {
            String phone = this.edtPhone.getText().toString();
            String code = this.edtCode.getText().toString();
            this.resetPasswordPresenter.validateCode(phone, code);
        }
    }

    @Override
    protected FragmentPresenter createPresenter() {
        // No presenter of its own; resetPasswordPresenter is taken from the activity in onAttach.
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.frag_phone_verification, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // resetPasswordPresenter stays null under any other activity, and every handler below
        // would then throw NullPointerException.
        if (activity instanceof ResetPasswordActivity) {
            this.resetPasswordPresenter = (ResetPasswordPresenter) ((ResetPasswordActivity) activity).presenter;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One listener instance watches both fields and serves as the focus listener for each.
        HideKeyboardOnFocusChangedListener hideKeyboardListener = new HideKeyboardOnFocusChangedListener();
        hideKeyboardListener.watchView(this.edtPhone);
        hideKeyboardListener.watchView(this.edtCode);
        this.edtPhone.setOnFocusChangeListener(hideKeyboardListener);
        this.edtCode.setOnFocusChangeListener(hideKeyboardListener);
    }

    @OnClick public void onSendCodeClicked(View v) {
        if (AccountHelper.validatePhoneNumber(this.edtPhone, true)) {
            // The button is disabled before the countdown starts, and validateInput will not
            // re-enable it while canSendCode is false. During the 60 seconds, typing cannot bring
            // it back.
            this.btnSendCode.setEnabled(false);
            this.resetPasswordPresenter.startCountDown(this.btnSendCode);
            // The second argument, isVoice, is false for this request.
            this.resetPasswordPresenter.sendCode(this.edtPhone.getText().toString(), false);
        }
    }

    /**
     * Only action id 4 is handled. For it the method returns true even when validation fails, so
     * the action counts as consumed. Every other action returns false and keeps its default
     * handling.
     */
    @OnEditorAction public boolean onCodeEditorAction(int actionId) {
        boolean ret = false;
        switch (actionId) {
            case 4:
                if (AccountHelper.validatePhoneNumber(this.edtPhone, true) && AccountHelper.validateNotEmpty(this.edtCode, true)) {
                    this.resetPasswordPresenter.validateCode(this.edtPhone.getText().toString(), this.edtCode.getText().toString());
                }
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * The checks here pass false, where the click handlers pass true. The result depends only on
     * the two fields, not on which one changed.
     */
    @OnTextChanged public void validateInput(Editable editable) {
        boolean isValidPhone = AccountHelper.validatePhoneNumber(this.edtPhone, false);
        boolean isValidCode = AccountHelper.validateNotEmpty(this.edtCode, false);
        // This step only ever enables the send button. Example: right after a send, the timer is
        // running and canSendCode is false, so the button stays disabled until the timer finishes.
        if (isValidPhone && this.resetPasswordPresenter.canSendCode()) {
            this.btnSendCode.setEnabled(true);
        }
        // Once a code has been sent, any edit that leaves a valid phone cancels the countdown and
        // restores the send button, so a fresh code can be requested.
        if (isValidPhone && this.resetPasswordPresenter.isCodeSent()) {
            resetSendCodeState();
        }
        // Example: a valid phone with an empty code gives true && false, so next stays disabled.
        this.btnNext.setEnabled(isValidPhone && isValidCode);
    }

    /**
     * Clearing codeSent stops later edits from running this reset again until the flag is set once
     * more.
     */
    void resetSendCodeState() {
        this.resetPasswordPresenter.cancelCountDown();
        this.resetPasswordPresenter.setCodeSent(false);
        this.btnSendCode.setText(R.string.phone_verification_send_code);
        this.btnSendCode.setEnabled(true);
    }
}
