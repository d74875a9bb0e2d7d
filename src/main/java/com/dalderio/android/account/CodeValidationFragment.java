/*
 * Shows the phone number a verification code was sent to, takes the code the user types, and hands
 * it to the hosting activity through CodeValidationCallback. The fragment owns the views and
 * state, while CodeValidationPresenter, created through createPresenter, decides when to submit
 * and drives the resend countdown by calling updateCountdown. Arguments carry the phone number
 * from newInstance into onCreate. The host activity is captured in onAttach and dropped in
 * onDetach, so callbacks only reach an attached activity. The next button is enabled only while
 * the code field holds text.
 */
package com.dalderio.android.account;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateUtils;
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
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.SimpleTextWatcher;

/**
 * This Fragment provides an interface to let user input the code that we sended to his phone.
 * <p/>
 * Usage using {@link CodeValidationFragment#newInstance(String) CodeValidationFragment.newInstance(String)};
 *
 * @see CodeValidationPresenter
 */
@Deprecated
public class CodeValidationFragment extends BaseFragment {
    /**
     * Assigned by the view injector once the layout is inflated, and cleared again by its reset.
     */
    @InjectView(R.id.txv_phone_number) TextView txvPhoneNumber;
    @InjectView(R.id.edt_code) EditText edtCode;
    @InjectView(R.id.btn_resend) Button btnResend;
    @InjectView(R.id.btn_next) Button btnNext;

    private String phoneNumber;
    private CodeValidationCallback callback;

    @Override
    protected FragmentPresenter createPresenter() {
        return createCodePresenter();
    }

    public static CodeValidationFragment newInstance(String phone) {
        CodeValidationFragment f = new CodeValidationFragment();

        Bundle b = new Bundle();
        // The "phone_number" key must match the one read in onCreate.
        b.putString("phone_number", phone);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that lacks CodeValidationCallback fails at once rather than at
        // the first click.
        if (activity instanceof CodeValidationCallback) {
            callback = (CodeValidationCallback) activity;
        } else {
            throw new IllegalArgumentException(
                    "The Activity that contains CodeValidationFragment must implements CodeValidationCallback"
            );
        }
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments phoneNumber stays null, for example when the fragment was built
        // without newInstance.
        if (getArguments() != null) {
            if (getArguments().containsKey("phone_number")) {
                phoneNumber = getArguments().getString("phone_number");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.spp_code_validation, container, false);
    }

    protected CodeValidationPresenter createCodePresenter() {
        return new CodeValidationPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.spp_phone_title_sended_exclam))
                .append(" ")
                .append(phoneNumber);
        txvPhoneNumber.setText(sb.toString());

        // The resend button starts out active until the presenter's countdown first updates it.
        btnResend.setEnabled(true);
        btnResend.setTextColor(Color.WHITE);

        edtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return handleEditorAction(textView, actionId, keyEvent);
            }
        });

        edtCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Enables next for any non-empty code; isCodeValid repeats the empty check at
                // submit time and shows a toast.
                btnNext.setEnabled(editable.length() > 0);
            }
        });
    }

    /**
     * Submits the code when the send action of the soft keyboard is triggered.
     *
     * @see TextView.OnEditorActionListener#onEditorAction(TextView, int, KeyEvent)
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (actionId) {
            // Only the keyboard's send action submits; other actions return false so the default
            // handling still runs.
            case EditorInfo.IME_ACTION_SEND:
                ((CodeValidationPresenter) presenter).submitCode();
                handled = true;
                break;
            default:
                break;
        }

        return handled;
    }

    @OnClick
    public void onNextClick(View v) {
        ((CodeValidationPresenter) presenter).submitCode();
    }

    @OnClick
    public void onResendClick(View v) {
        ((CodeValidationPresenter) presenter).startCountdown();
        edtCode.setText("");
        // callback is null after onDetach, so a late click does not reach any activity.
        if (callback != null) {
            callback.onResendRequested(phoneNumber);
        }
    }

    boolean isCodeValid() {
        String code = edtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong(R.string.spp_toast_verification_code_should_not_be_empty);
            return false;
        }

        return true;
    }

    String getCode() {
        return edtCode.getText().toString();
    }

    String getPhoneNumber() {
        return phoneNumber;
    }

    CodeValidationCallback getCallback() {
        return callback;
    }

    /**
     * Takes elapsed time, not remaining time. A value of 60000 or more means the wait is over and
     * resending is allowed again; anything less disables the button and shows the elapsed seconds
     * in grey. For example, 15000 gives 15000 / 1000 = 15 in the label.
     */
    void updateCountdown(long millisInFuture) {
        if (millisInFuture >= 60000L) {
            btnResend.setEnabled(true);
            btnResend.setText(R.string.spp_resend_verification_code);
            btnResend.setTextColor(Color.WHITE);
        } else {
            btnResend.setEnabled(false);

            StringBuilder sb = new StringBuilder();
            sb.append("已发送 ")
                    .append(millisInFuture / DateUtils.SECOND_IN_MILLIS)
                    .append(" 秒");
            btnResend.setText(sb.toString());
            btnResend.setTextColor(0xFF999999);
        }
    }
}
