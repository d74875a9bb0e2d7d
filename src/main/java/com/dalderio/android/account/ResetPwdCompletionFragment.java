/*
 * Final step of a password reset: the fragment gets a phone number and a token as arguments, shows
 * two password fields and hands submission to its presenter, which calls back into validateInput,
 * getPassword, getToken and getPhoneNumber. A text watcher enables the complete button only while
 * both fields hold at least six characters. Both the button and the keyboard's send action on the
 * confirm field call presenter.submitReset. Create the fragment through newInstance so that
 * onCreate can read the arguments before the presenter asks for them.
 */
package com.dalderio.android.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.SimpleTextWatcher;

/**
 * 忘记密码
 */
public final class ResetPwdCompletionFragment extends BaseFragment<ResetPwdCompletionPresenter> {

    @InjectView(R.id.edtPassword)
    EditText edtPassword;

    @InjectView(R.id.edtConfirm)
    EditText edtConfirm;

    @InjectView(R.id.btnComplete)
    Button btnComplete;

    /**
     * These stay null if the fragment was created without arguments; the presenter reads them back
     * unchanged.
     */
    private String phoneNumber;
    private String token;

    /**
     * The keys here must match the ones read in onCreate. Android keeps the arguments Bundle when
     * it recreates the fragment, so the values survive recreation.
     */
    public static ResetPwdCompletionFragment newInstance(String phoneNumber, String token) {
        ResetPwdCompletionFragment fragment = new ResetPwdCompletionFragment();
        Bundle args = new Bundle();
        args.putString("phone_number", phoneNumber);
        args.putString("token", token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phone_number");
            token = getArguments().getString("token");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_pwd_completion, container, false);
    }

    @Override
    protected ResetPwdCompletionPresenter createPresenter() {
        return new ResetPwdCompletionPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the keyboard's send action on the confirm field submit without tapping the button.
        edtConfirm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return handleEditorAction(v, actionId, event);
            }
        });
        // One watcher serves both fields and re-checks both lengths on every edit. For example,
        // "abcdef" and "abc" keep the button disabled until the second field reaches six
        // characters. Nothing here sets the button's state before the first edit.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                btnComplete.setEnabled(edtPassword.getText().length() >= 6
                        && edtConfirm.getText().length() >= 6);
            }
        };
        edtPassword.addTextChangedListener(watcher);
        edtConfirm.addTextChangedListener(watcher);
    }

    /**
     * Only IME_ACTION_SEND is consumed, by returning true; any other action returns false so the
     * editor's default handling still runs.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                presenter.submitReset();
                return true;
        }
        return false;
    }

    @OnClick
    public void onCompleteClick(View view) {
        switch (view.getId()) {
            case R.id.btnComplete:
                presenter.submitReset();
                break;
        }
    }

    /**
     * The presenter calls this before any network request. It checks only emptiness and equality
     * and stops at the first failure with one toast. The six-character minimum lives only in the
     * button's enabled state, not here.
     */
    boolean validateInput() {
        if (TextUtils.isEmpty(edtPassword.getText())) {
            ToastUtils.showLong(R.string.toast_password_empty);
            return false;
        }

        if (TextUtils.isEmpty(edtConfirm.getText())) {
            ToastUtils.showLong(R.string.toast_password_empty);
            return false;
        }

        if (!edtPassword.getText().toString().equals(edtConfirm.getText().toString())) {
            ToastUtils.showLong(R.string.toast_password_not_match);
            return false;
        }

        return true;
    }

    /**
     * Reads the first field only; validateInput has already confirmed that it equals the confirm
     * field.
     */
    String getPassword() {
        return edtPassword.getText().toString();
    }

    String getToken() {
        return token;
    }

    String getPhoneNumber() {
        return phoneNumber;
    }
}
