/*
 * Fragment where the user types a six-digit code sent to a phone number and submits it. The code
 * goes to one of several UserAPI endpoints, chosen by the type argument. On success it either
 * opens the next fragment or finishes the activity. A 60-second timer holds the resend link
 * disabled until it runs out, and resending restarts it. All requests are tagged with the fragment
 * and cancelled in onDestroyView, and arguments must be set through newInstance before onCreate
 * reads them.
 */
package com.dalderio.android.fragment.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ThirdPartMetadata;

import org.json.JSONObject;

import java.io.Serializable;

public class InputValidationCode extends MomosoFragment implements TextWatcher {
    public static final String TAG = InputValidationCode.class.getSimpleName();

    /**
     * These view fields are filled by ButterKnife.inject in onCreateView and set back to null by
     * ButterKnife.reset in onDestroyView.
     */
    EditText validationCode;
    TextView hint;
    TextView countDown;
    Button nextStep;
    /**
     * Selects the flow in both submitCode and resendCode: 1 is password reset, 3 is binding a
     * number, 4 is signup with third-party metadata, and any other value is phone signup.
     */
    int type;
    String phoneNumber;

    /**
     * Stores the values in the arguments bundle so they survive fragment re-creation. For type 3,
     * resendCode and submitCode also read "id" and "token" from this same bundle.
     */
    public static InputValidationCode newInstance(String phoneNumber, int type) {
        InputValidationCode fragment = new InputValidationCode();
        Bundle args = new Bundle();
        args.putString("phone_number", phoneNumber);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null here when the fragment was built with newInstance or had
        // arguments set some other way.
        type = getArguments().getInt("type");
        phoneNumber = getArguments().getString("phone_number");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_input_validation_code, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hint.setText(getString(R.string.hint_input_validation_code_2, phoneNumber));
        validationCode.addTextChangedListener(this);
        // 60000 ms total with a 1000 ms interval gives about one tick per second. The timer is not
        // cancelled with the view, so its callbacks check countDown for null.
        new ResendCountDownTimer(60 * 1000, 1000).start();
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.validation_code));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Drops every request tagged with this fragment in submitCode and resendCode, so their
        // listeners do not run after the view is destroyed.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables the button only at exactly six characters: five or seven leave it disabled.
        nextStep.setEnabled(s.length() == 6);
    }

    public void onClick(View view) {
        // Called by both injected click listeners, which are told apart by view id.
        switch (view.getId()) {
            case R.id.count_down:
                resendCode();
                break;
            case R.id.next_step:
                submitCode();
                break;
            default:
        }
    }

    private void submitCode() {
        // Indeterminate dialog that both the success and error listeners dismiss.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.pd_submit_validation_code), true);
        String code = validationCode.getText().toString();
        // Read for every type but dereferenced only in the type 4 branch, so the activity's intent
        // must carry this extra for signup.
        final ThirdPartMetadata metadata = (ThirdPartMetadata) getActivity().getIntent().getParcelableExtra("parcelable");
        VolleyAPI api;
        switch (type) {
            case 1:
                api = UserAPI.validatePasswordResetCode(phoneNumber, code);
                break;
            case 3:
                api = UserAPI.validateBindNumberCode((Serializable) getArguments().getString("id"), code);
                break;
            case 4:
                api = UserAPI.signup(phoneNumber, code, metadata.password, metadata.nickname, metadata.source, metadata.userId,
                        metadata.avatar, metadata.token, metadata.expiresIn, metadata.unionId);
                Log.d(TAG, "number: " + phoneNumber);
                Log.d(TAG, "request url: " + api.uri);
                break;
            default:
                api = UserAPI.validatePhoneSignupCode(phoneNumber, code);
        }

        VolleyRequest request = new VolleyRequest(this.getActivity(), api, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                // The response can arrive after the fragment has detached or lost its view, and
                // the getString and getActivity calls below need it attached.
                if (getView() == null || getActivity() == null) return;
                if (CommonHelper.hasError(jsonObject)) {
                    Toast.makeText(getActivity(), CommonHelper.getErrorMessage(jsonObject,
                            getString(R.string.code_is_invalid)), Toast.LENGTH_LONG).show();
                } else {
                    // optString yields an empty string when the key is absent, so the next
                    // fragment gets "" rather than null.
                    String token = jsonObject.optString("token");
                    MomosoFragment fragment;
                    // Type 1 opens ResetPassword and type 4 saves the login and finishes. Type 3
                    // only finishes, and any other type opens FinishSignup with the token.
                    switch (type) {
                        case 1:
                            fragment = ResetPassword.newInstance(phoneNumber, token);
                            break;
                        case 4:
                            Toast.makeText(getActivity(), getString(R.string.st_signup_success),
                                    Toast.LENGTH_SHORT).show();
                            CommonHelper.saveLoginInfo(jsonObject);
                            AnalyticsProxy.onEvent(getActivity(), "signup", null,
                                    AnalyticsProxy.buildUserParams());
                            getActivity().finish();
                            return;
                        case 3:
                            getActivity().finish();
                            return;
                        default:
                            fragment = FinishSignup.newInstance(phoneNumber, token);
                    }
                    // Adding to the back stack lets Back return to code entry.
                    // commitAllowingStateLoss avoids an exception when this async callback lands
                    // after the state is saved.
                    getFragmentManager().beginTransaction()
                            .replace(android.R.id.content, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                VolleyHelper.errorToast(getActivity(), volleyError);
            }
        }) {
            // Volley runs this on its worker thread before delivery. Only the signup flow hands
            // the raw network response to CommonHelper.processResponse alongside the parsed
            // result.
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                Response<JSONObject> r = super.parseNetworkResponse(response);
                if (type == 4) {
                    CommonHelper.processResponse(response, r);
                }
                return r;
            }
        };
        // The tag is what cancelAll(this) in onDestroyView matches on.
        request.setTag(this);
        DaldeRio.getInstance().getRequestQueue().add(request);
    }

    private void resendCode() {
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null,
                getString(R.string.resend_verification_code), true);
        VolleyAPI api;
        // Type 4 has no case here, so signup resends through the phone signup endpoint, and type 3
        // additionally passes the "id" and "token" arguments.
        switch (type) {
            case 1:
                api = UserAPI.resendPasswordResetCode(phoneNumber);
                break;
            case 3:
                api = UserAPI.sendBindNumberCode((Serializable) getArguments().getString("id"),
                        getArguments().getString("token"), phoneNumber);
                break;
            default:
                api = UserAPI.resendPhoneSignupCode(phoneNumber);

        }

        // Built from the URI alone, unlike the request in submitCode, which takes the activity and
        // the full api object.
        VolleyRequest request = new VolleyRequest(api.uri,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                if (getView() == null || getActivity() == null) return;
                if (CommonHelper.hasError(jsonObject)) {
                    Toast.makeText(getActivity(), CommonHelper.getErrorMessage(jsonObject,
                            getString(R.string.validation_code_send_error)), Toast.LENGTH_LONG)
                            .show();
                } else {
                    // Disables the resend link and restarts a fresh 60-second countdown, which
                    // re-enables it in onFinish.
                    countDown.setEnabled(false);
                    new ResendCountDownTimer(60 * 1000, 1000).start();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                VolleyHelper.errorToast(getActivity(), volleyError);
            }
        });
        request.setTag(this);
        DaldeRio.getInstance().getRequestQueue().add(request);
    }

    /**
     * Inner class that holds a reference to the fragment and may outlive its view. Both callbacks
     * therefore skip work once reset has set countDown to null.
     */
    class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (countDown != null) {
                // Integer division truncates the milliseconds left, e.g. 59400 shows 59.
                countDown.setText(getString(R.string.resend_check_code_with_count_down, millisUntilFinished/1000));
            }
        }

        @Override
        public void onFinish() {
            if (countDown != null) {
                // When the countdown ends, the label switches to the resend text and becomes
                // clickable, which routes taps to resendCode.
                countDown.setText(getString(R.string.resend_next_step));
                countDown.setEnabled(true);
            }
        }
    }
}
