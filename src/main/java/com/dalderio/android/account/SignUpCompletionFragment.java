/*
 * Collects a password, its confirmation and acceptance of the agreement for the phone number and
 * token given to newInstance, and leaves submission to SignUpCompletionPresenter. The arguments
 * are read in onCreate and the phone number is shown once the view exists. The complete button and
 * the send action on the confirm field both call presenter.submit. That call then reads back
 * validateInput and the getters. A shared text watcher enables the button only while both fields
 * hold at least six characters.
 */
package com.dalderio.android.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.SimpleTextWatcher;

@Deprecated
public class SignUpCompletionFragment extends BaseFragment<SignUpCompletionPresenter> {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String PHONE_NUMBER = "phone_number";
    private static final String TOKEN = "token";
    @InjectView(R.id.txvPhoneNumber) TextView txvPhoneNumber;
    @InjectView(R.id.edtPassword) EditText edtPassword;
    @InjectView(R.id.edtConfirm) EditText edtConfirm;
    @InjectView(R.id.btnComplete) Button btnComplete;
    @InjectView(R.id.checkbox_agreement) CheckBox mAgreementCheckBox;
    @InjectView(R.id.txv_agreement) TextView mAgreement;
    /**
     * Filled in onCreate from the arguments; both stay null unless both keys were supplied.
     */
    private String phoneNumber;
    private String token;


    @Override protected SignUpCompletionPresenter createPresenter() {
        return new SignUpCompletionPresenter(this);
    }

    /**
     * @param phoneNumber 手机号
     */
    public static SignUpCompletionFragment newInstance(String phoneNumber, String token) {
        SignUpCompletionFragment fragment = new SignUpCompletionFragment();
        Bundle args = new Bundle();
        args.putString(PHONE_NUMBER, phoneNumber);
        args.putString(TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The framework needs a public no-arg constructor to re-instantiate the fragment; state comes
     * from the arguments instead.
     */
    public SignUpCompletionFragment() {

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys must be present; if either is missing, neither field is assigned.
        if (getArguments() != null && getArguments().containsKey(PHONE_NUMBER)
                && getArguments().containsKey(TOKEN)) {
            phoneNumber = getArguments().getString(PHONE_NUMBER);
            token = getArguments().getString(TOKEN);
        }
    }

    @Override protected View createView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sign_up_completion, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txvPhoneNumber.setText(phoneNumber);
        setupAgreementText();

        // Lets the keyboard's send action on the confirm field submit the same way the complete
        // button does.
        edtConfirm.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));

        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                // One watcher serves both fields and re-checks both lengths on any edit; with a
                // 6-character password and a 5-character confirm the button stays disabled, and
                // typing a sixth confirm character enables it. Until the first edit, the enabled
                // state comes from the layout.
                btnComplete.setEnabled(edtPassword.getText().length() >= 6 && edtConfirm.getText().length() >= 6);
            }
        };

        edtPassword.addTextChangedListener(watcher);
        edtConfirm.addTextChangedListener(watcher);
    }

    /**
     * Returns true only for IME_ACTION_SEND, so other actions fall through to default handling.
     * This path does not depend on the button's enabled state, so only validateInput's checks
     * apply.
     */
    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                presenter.submit();
                handled = true;
                break;
        }
        return handled;
    }

    // Turns the disclaimer part of the agreement text into a link
    private void setupAgreementText() {
        // String.replace swaps every occurrence of the disclaimer text for an anchor; if the
        // agreement string does not contain it, the text is left unchanged and no link appears.
        String agreement = getString(R.string.accept_agreement);
        String disclaimer = getString(R.string.phone_disclaimer);
        agreement = agreement.replace(disclaimer, buildLinkText(disclaimer, "http://m.shop.example/#disclaimer"));
        mAgreement.setText(Html.fromHtml(agreement));
        // LinkMovementMethod makes the anchor produced by Html.fromHtml respond to taps.
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private CharSequence buildLinkText(String text, String url) {
        // Inserts url and text as-is into HTML markup that sets a colour and an underline around
        // the anchor, which Html.fromHtml then parses.
        return String.format("<font color='#396bfd'><u><a href=\"%s\">%s</a></u></font>", url, text);
    }

    /**
     * Only btnComplete is handled; clicks reach here through the debounced listener set up by the
     * view injector.
     */
    @OnClick(R.id.btnComplete) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnComplete:
                presenter.submit();
                break;

        }
    }

    /**
     * Checks run in order and only the first failure shows a toast: empty password, empty confirm
     * (same message), mismatch, then an unchecked agreement box. For example, "abc123" and
     * "abc124" give the mismatch toast. Minimum length is not checked here.
     */
    boolean validateInput() {
        if (TextUtils.isEmpty(edtPassword.getText())) {
            ToastUtils.show(R.string.password_blank_hint);
            return false;
        } else if (TextUtils.isEmpty(edtConfirm.getText())) {
            ToastUtils.show(R.string.password_blank_hint);
            return false;
        } else if (!edtPassword.getText().toString().equals(edtConfirm.getText().toString())) {
            ToastUtils.show(R.string.pwd_dissimilation_hint);
            return false;
        } else if (!mAgreementCheckBox.isChecked()) {
            ToastUtils.show(R.string.hint_accept_agreement);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Read by the presenter at submit time, so it returns the field's current text.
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
