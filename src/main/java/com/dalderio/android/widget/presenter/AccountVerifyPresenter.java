/*
 * Drives the phone-binding and account-merge flow. Clicks on the send-code and action buttons read
 * the inputs and ask the model for a request. The model reports back through one shared callback,
 * which routes to onResponse or showError. The phone field is reread on every click and kept for
 * later requests, and the token returned by code validation is stored for the merge step. The
 * action button's integer tag selects the current step, and a countdown timer paces resending the
 * code: it is started, cancelled and restarted as requests go out and fail.
 */
package com.dalderio.android.widget.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalderio.android.R;
import com.dalderio.android.fragment.pref.PrefsFragment;
import com.dalderio.android.widget.display.VerificationDisplay;
import com.dalderio.android.widget.model.AccountVerifyModel;

import org.json.JSONObject;

public class AccountVerifyPresenter {
    private VerificationDisplay display;
    private AccountVerifyModel model;
    /**
     * Starts empty and is overwritten from phoneInput on every click, so responses and later
     * requests use the number from the most recent click.
     */
    private String phone = "";
    /**
     * Null until a validateBindPhoneCode response arrives, then holds its "token" field for the
     * mergeToOauth calls.
     */
    private String verifyToken;
    private AccountVerifyPresenter$Callback callback;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private TextView actionButton;
    private CountDownTimer countDownTimer;
    private EditText verifyInput;

    public AccountVerifyPresenter(VerificationDisplay display, AccountVerifyModel model,
                                  EditText phoneInput, EditText codeInput,
                                  TextView sendCodeButton, TextView actionButton,
                                  CountDownTimer countDownTimer, EditText verifyInput) {
        this.display = display;
        this.model = model;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.sendCodeButton = sendCodeButton;
        this.actionButton = actionButton;
        this.countDownTimer = countDownTimer;
        this.verifyInput = verifyInput;

        // One callback instance is passed to every model call, and the action value lets the
        // shared handlers tell the requests apart.
        callback = new AccountVerifyPresenter$Callback() {
            @Override
            public void onSuccess(AccountVerifyPresenter$Callback$Action action, JSONObject response) {
                AccountVerifyPresenter.this.onResponse(action, response);
            }

            @Override
            public void onFailure(AccountVerifyPresenter$Callback$Action action, String error) {
                AccountVerifyPresenter.this.showError(action, error);
            }
        };

        // Both buttons share one listener, and handleClick dispatches on the clicked view's id.
        View.OnClickListener clickListener = v -> handleClick(v);
        this.sendCodeButton.setOnClickListener(clickListener);
        this.actionButton.setOnClickListener(clickListener);
    }

    private void handleClick(View v) {
        // Read before the switch, so even an action-button click refreshes the stored phone
        // number.
        phone = phoneInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.send_valid_code:
                boolean ok = isPhoneValid(phone);
                // Only a non-empty phone triggers the request. The send button is then disabled
                // while the countdown runs, and step 0 of the action button re-enables it.
                if (ok) {
                    model.sendBindPhoneCode(callback, phone);
                    countDownTimer.start();
                    sendCodeButton.setEnabled(false);
                }
                break;
            case R.id.account_verify_action:
                // the button's tag holds the current verification step
                switch ((int) actionButton.getTag()) {
                    case 0:
                        // Step 0 stops the countdown and re-enables sending before it submits the
                        // code; if validation fails, showError restarts the timer.
                        countDownTimer.cancel();
                        sendCodeButton.setEnabled(true);
                        String code = codeInput.getText().toString();
                        model.validateBindPhoneCode(callback, phone, code);
                        break;
                    case 1:
                        display.onActionConfirmed();
                        break;
                    case 2:
                        // Step 2 merges using the user-entered code and the token saved from
                        // validation; an empty code sends nothing.
                        String verifyCode = verifyInput.getText().toString();
                        boolean legalCode = isCodeValid(verifyCode);
                        if (legalCode) {
                            model.mergeToOauth(callback, phone, verifyToken, verifyCode);
                        }
                        break;
                    case 3:
                        // Step 3 opens the preferences screen using the intent built by
                        // PrefsFragment.
                        actionButton.getContext().startActivity(
                                PrefsFragment.createIntent(actionButton.getContext()));
                        break;
                }
                break;
        }
    }

    private void onResponse(AccountVerifyPresenter$Callback$Action action, JSONObject response) {
        // Only validateBindPhoneCode passes this condition, so a bindPhoneCode success changes
        // nothing here.
        if (action != AccountVerifyPresenter$Callback$Action.bindPhoneCode
                && action == AccountVerifyPresenter$Callback$Action.validateBindPhoneCode) {
            if (response == null) {
                return;
            }

            // optString gives an empty string when "token" is absent, so after this line
            // verifyToken is not null.
            verifyToken = response.optString("token");
            // number_status selects the next step: 0 and 2 go to the display, and 1 merges at once
            // with a null code. A missing field reads as 0 through optInt, and any other value
            // does nothing.
            switch (response.optInt("number_status")) {
                case 0:
                    display.onNumberStatusZero();
                    break;
                case 1:
                    model.mergeToOauth(callback, phone, verifyToken, null);
                    break;
                case 2:
                    display.onNumberStatusTwo();
                    break;
            }
        }

        // A mergeToOauth success, whether it came from step 2 or from number_status 1, is reported
        // to the display with the stored phone.
        if (action == AccountVerifyPresenter$Callback$Action.mergeToOauth) {
            display.onMergedToOauth(phone);
        }
    }

    private void showError(AccountVerifyPresenter$Callback$Action action, String message) {
        // A null or empty message skips the toast, but the timer restart below still runs.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(actionButton.getContext(), message, Toast.LENGTH_SHORT).show();
        }

        // A failed code validation restarts the countdown that step 0 cancelled.
        if (action == AccountVerifyPresenter$Callback$Action.validateBindPhoneCode) {
            countDownTimer.start();
        }
    }

    /**
     * Checks only for emptiness; no format or length rule applies.
     */
    private boolean isPhoneValid(String phone) {
        return !TextUtils.isEmpty(phone);
    }

    private boolean isCodeValid(String code) {
        return !TextUtils.isEmpty(code);
    }
}
