/*
 * Lets the user type a phone number and passes it to the hosting activity through
 * PhoneInputCallback once PhoneInputPresenter accepts it. newInstance stores a hint that
 * onViewCreated shows in the empty field. onAttach captures the host activity as the callback and
 * onDetach drops it. Both the next button and the keyboard's send action call the presenter's
 * submitPhone, which reads back isPhoneValid, getPhone and getCallback. The next button is enabled
 * only at exactly 11 characters.
 */
package com.dalderio.android.account;

import android.app.Activity;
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
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.SimpleTextWatcher;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;

/**
 * This Fragment provides an interface to let user input his phone number.
 * <p/>
 * The associated presenter is {@link PhoneInputPresenter PhoneInputPresenter}.
 *
 * @see PhoneInputPresenter
 */
@Deprecated
public class PhoneInputFragment extends BaseFragment {
    @InjectView(R.id.edt_phone) EditText edtPhone;
    @InjectView(R.id.btn_next) Button btnNext;

    private PhoneInputCallback callback;

    @Override
    protected FragmentPresenter createPresenter() {
        return createPhonePresenter();
    }

    public static PhoneInputFragment newInstance(String hint) {
        PhoneInputFragment f = new PhoneInputFragment();

        Bundle b = new Bundle();
        // The "phone_hint" key must match the one read in onViewCreated.
        b.putString("phone_hint", hint);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host without PhoneInputCallback fails on attach rather than at submit.
        if (activity instanceof PhoneInputCallback) {
            callback = (PhoneInputCallback) activity;
        } else {
            throw new IllegalArgumentException(
                    "The Activity that contains PhoneInputFragment must implements PhoneInputCallback"
            );
        }
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.spp_phone_input, container, false);
    }

    protected PhoneInputPresenter createPhonePresenter() {
        return new PhoneInputPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // getArguments() must be non-null here, which newInstance ensures; a missing hint falls
        // back to "" and shows no hint.
        String phone = getArguments().getString("phone_hint", "");
        edtPhone.setHint(phone);

        edtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                return handleEditorAction(textView, actionId, event);
            }
        });
        edtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The null check skips text changes that arrive while the button is not bound.
                if (btnNext != null) {
                    // For example, "1381234567" keeps next disabled and "13812345678" enables it;
                    // the digits themselves are not checked here.
                    btnNext.setEnabled(editable.length() == 11);
                }
            }
        });
    }

    /**
     * Submits the phone number when the send action of the soft keyboard is triggered.
     *
     * @see TextView.OnEditorActionListener#onEditorAction(TextView, int, KeyEvent)
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (actionId) {
            // This path skips the 11-character button gate, so isPhoneValid is the only check, and
            // it rejects only an empty field.
            case EditorInfo.IME_ACTION_SEND:
                ((PhoneInputPresenter) presenter).submitPhone();
                handled = true;
                break;
            default:
                break;
        }

        return handled;
    }

    @OnClick
    public void onNextClick(View v) {
        // Clicks that the helper reports as duplicates are ignored before anything is submitted.
        if (ViewDuplicatedClickHelper.isDuplicatedClick(v)) {
            return;
        }

        // Switching on the id limits submission to the next button, even if other views are routed
        // here.
        switch (v.getId()) {
            case R.id.btn_next:

                ((PhoneInputPresenter) presenter).submitPhone();
                break;
            default:
                break;
        }
    }

    /**
     * Rejects only empty input, with a toast; length and format are not rechecked at submit.
     */
    boolean isPhoneValid() {
        String phone = edtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong(R.string.spp_toast_phone_number_should_not_be_empty);
            return false;
        }

        return true;
    }

    String getPhone() {
        return edtPhone.getText().toString();
    }

    PhoneInputCallback getCallback() {
        return callback;
    }
}
