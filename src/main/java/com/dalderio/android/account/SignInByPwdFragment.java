/*
 * Password sign-in screen. It keeps the sign-in button enabled only while both phone and password
 * pass a quiet validation, and hands submitted credentials to a SignInFragmentPresenter. The
 * injector fills the view fields before onViewCreated uses them. A switch-button listener can be
 * supplied earlier through setSwitchClickListener and is attached only when the view is created.
 * Submitting by button or by the keyboard's send action validates again with the flag set to true,
 * then passes the text to the presenter.
 */
package com.dalderio.android.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.widget.listener.HideKeyboardOnFocusChangedListener;

public final class SignInByPwdFragment extends BaseFragment {

    @InjectView(R.id.edt_phone)                    EditText edtPhone;
    @InjectView(R.id.edtPassword)                    EditText edtPassword;
    @InjectView(R.id.btn_switch)                      Button btnSwitch;
    @InjectView(R.id.imb_password_state)                ImageButton imbPasswordState;
    @InjectView(R.id.btn_sign_in_2)                      Button btnSignIn;
    /**
     * Starts false to match a masked password field. onPasswordStateChanged flips it.
     */
    private boolean passwordVisible = false;
    /**
     * Kept until onViewCreated so a listener supplied before the view exists is not lost. Setting
     * it later only stores it until the view is created again.
     */
    private View.OnClickListener switchClickListener;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in_by_pwd, container, false);
    }

    @Override
    protected FragmentPresenter createPresenter() {
        return createSignInPresenter();
    }

    /**
     * createPresenter goes through here so a subclass can return another SignInFragmentPresenter.
     * The presenter is later cast to that type in onPasswordAction and onSignIn.
     */
    protected SignInFragmentPresenter createSignInPresenter() {
        return new SignInFragmentPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One listener instance watches both fields and serves as the focus listener of each.
        HideKeyboardOnFocusChangedListener listener = new HideKeyboardOnFocusChangedListener();
        listener.watchView(edtPhone);
        listener.watchView(edtPassword);
        edtPhone.setOnFocusChangeListener(listener);
        edtPassword.setOnFocusChangeListener(listener);
        // Stays null when no listener was supplied, and the button then has no click handler.
        if (switchClickListener != null) {
            btnSwitch.setOnClickListener(switchClickListener);
        }
    }

    @OnClick public void onPasswordStateChanged(View v) {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            imbPasswordState.setImageResource(R.drawable.ic_state_on);
        }
        else {
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            imbPasswordState.setImageResource(R.drawable.ic_state_off);
        }
    }

    /**
     * Only IME_ACTION_SEND is handled. It returns true even when validation fails, so the send
     * action is consumed either way; any other action id returns false.
     */
    @OnEditorAction(R.id.edt_password) public boolean onPasswordAction(int actionId) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                // The && short-circuits, so the password is not checked when the phone number
                // fails.
                if (AccountHelper.validatePhoneNumber(edtPhone, true)
                    && AccountHelper.validatePassword(edtPassword, true)) {
                    String phone = edtPhone.getText().toString();
                    String password = edtPassword.getText().toString();
                    ((SignInFragmentPresenter) presenter).signInWithPassword(phone, password);
                }
                return true;
        }
        return false;
    }

    @OnTextChanged(value = {R.id.edt_phone, R.id.edt_password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        // Both checks run on every edit because they are separate statements. The button is
        // enabled only when both pass, e.g. a valid phone with an empty password leaves it
        // disabled.
        boolean phoneValid = AccountHelper.validatePhoneNumber(edtPhone, false);
        boolean passwordValid = AccountHelper.validatePassword(edtPassword, false);
        btnSignIn.setEnabled(phoneValid && passwordValid);
    }

    @OnClick public void onSignIn(View v) {
        // Same validation and hand-off as the keyboard send path in onPasswordAction.
        if (AccountHelper.validatePhoneNumber(edtPhone, true)
                && AccountHelper.validatePassword(edtPassword, true)) {
            String phone = edtPhone.getText().toString();
            String password = edtPassword.getText().toString();
            ((SignInFragmentPresenter) presenter).signInWithPassword(phone, password);
        }
    }

    @OnClick public void onForgetPwd(View v) {
        // Opens the reset screen on top, and this fragment stays behind it.
        startActivity(ResetPasswordActivity.newIntent(getActivity()));
    }

    public void setSwitchClickListener(@NonNull View.OnClickListener l) {
        switchClickListener = l;
    }
}
