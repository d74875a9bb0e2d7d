/*
 * Collects the code texted to the phone chosen on the bind screen plus a new password, then signs
 * up with that phone and the third-party account data. A one-minute countdown blocks resending and
 * re-enables the countdown text when it ends; a successful resend starts it again. A shared
 * watcher enables the finish button only when the code and password lengths fit, and submit then
 * checks that both passwords match before sending. A signup reply without an error saves the login
 * and closes the screen.
 */
package com.dalderio.android.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.Editable;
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
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.SimpleTextWatcher;
import com.dalderio.android.helper.ThirdPartMetadata;

import org.json.JSONObject;

public class BindWechatValidationFragment extends MomosoFragment {
  public static final String TAG = BindWechatValidationFragment.class.getSimpleName();

  private ThirdPartMetadata thirdPartMetadata;
  private String phoneNumber;

  /**
   * Created in onViewCreated, started in onActivityCreated and after each successful resend, and
   * cancelled in onDestroyView.
   */
  private ResendCountDownTimer resendTimer;

  TextView validationHint;
  EditText validationCode;
  TextView countDown;
  EditText createPassword;
  EditText confirmPassword;
  Button finishButton;

  public static Intent newIntent(Context context, ThirdPartMetadata thirdPartMetadata, String phoneNumber) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("parcelable", thirdPartMetadata);
    bundle.putString("phone_number", phoneNumber);
    return FragmentActivity.createIntent(context, BindWechatValidationFragment.class, bundle);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    thirdPartMetadata = getArguments().getParcelable("parcelable");
    phoneNumber = getArguments().getString("phone_number");
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_bind_wechat_validation, container, false);
    ButterKnife.inject(this, root);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    validationHint.setText(getString(R.string.validation_prompt, phoneNumber));
    // Runs 60 seconds and ticks about once per second.
    resendTimer = new ResendCountDownTimer(1000*60, 1000);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    resendTimer.start();

    SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(final Editable s) {
        // Only lengths are compared: code 123456 with passwords abcdef and abcdeg enables the
        // button, and submit then rejects the mismatch. Because the two lengths must be equal,
        // both passwords fall in the 6 to 18 range.
        finishButton.setEnabled(validationCode.length() == 6 &&
            confirmPassword.length() >= 6 && // requirement of password
            confirmPassword.length() <= 18 &&
            confirmPassword.length() == createPassword.length());
      }
    };

    // The one watcher is on all three fields, so editing any of them re-checks the whole rule.
    confirmPassword.addTextChangedListener(textWatcher);
    createPassword.addTextChangedListener(textWatcher);
    validationCode.addTextChangedListener(textWatcher);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
    DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    // Cancelled after the reset, so a tick arriving in between sees a null countDown and does
    // nothing.
    resendTimer.cancel();
  }

  @Override
  public void onStart() {
    super.onStart();
    setTitle(getString(R.string.signup));
  }

  public void requestResend() {
    DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(
        getActivity(),
        UserAPI.resendPhoneSignupCode(phoneNumber),
        null,
        new Response.Listener() {
          @Override
          public void onResponse(Object object) {
            handleResendResponse((JSONObject) object);
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        handleResendError(error);
      }
    })).setTag(this);
  }

  private void handleResendResponse(JSONObject object) {
    Log.d(TAG, "resend: " + object);
    // Restarts only if the view and activity still exist and the reply holds no error; onFinish
    // enables the countdown again.
    if (getView() != null && getActivity() != null && !CommonHelper.hasError(object)) {
      countDown.setEnabled(false);
      resendTimer.start();
    }
  }

  private void handleResendError(VolleyError error) {
    VolleyHelper.errorToast(getActivity(), error);
  }

  public void submit() {
    final String password = createPassword.getText().toString();
    final String passwordConfirmation = confirmPassword.getText().toString();

    // Needed because the watcher only checks that the lengths match, not the characters.
    if (!password.equals(passwordConfirmation)) {
      Toast.makeText(getActivity(), getString(R.string.error_prompt_password_not_match), Toast.LENGTH_SHORT).show();
      return;
    }

    DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(
        getActivity(),
        UserAPI.signup(
            phoneNumber,
            validationCode.getText().toString(),
            passwordConfirmation,
            thirdPartMetadata.nickname, thirdPartMetadata.unionId,
            thirdPartMetadata.openId, thirdPartMetadata.avatarUrl,
            thirdPartMetadata.accessToken, thirdPartMetadata.expiresIn,
            thirdPartMetadata.refreshToken), null,
        new Response.Listener() {
          @Override public void onResponse(Object object) {
            handleFinishResponse((JSONObject) object);
          }
        },
        new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            handleFinishError(error);
          }
        }) {
      @Override
      protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Volley runs this before delivering the reply, and CommonHelper.processResponse gets both
        // the raw network response and the parsed result.
        Response<JSONObject> ret =  super.parseNetworkResponse(response);
        CommonHelper.processResponse(response, ret);
        return ret;
      }
    }).setTag(this);
  }

  private void handleFinishResponse(JSONObject object) {
    Log.d(TAG, "finish: " + object);
    if (getView() != null && getActivity() != null) {
      // An error reply leaves the screen open and shows the server's message instead.
      if (!CommonHelper.hasError(object)) {
        Toast.makeText(getActivity(), getString(R.string.signup_succeeded_prompt), Toast.LENGTH_SHORT).show();
        CommonHelper.saveLoginInfo(object);
        AnalyticsProxy.onEvent(getActivity(), "signup", null, AnalyticsProxy.buildUserParams());
        getActivity().finish();
      } else {
        Toast.makeText(getActivity(), CommonHelper.getErrorMessage(object), Toast.LENGTH_SHORT).show();
      }
    }
  }

  private void handleFinishError(VolleyError error) {
    VolleyHelper.errorToast(getActivity(), error);
  }

  /**
   * Shows whole seconds left, so 59,400 ms reads as 59. Both callbacks check countDown for null
   * because the view may already have been reset.
   */
  private class ResendCountDownTimer extends CountDownTimer {
    public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      if (countDown != null) {
        countDown.setText(getString(R.string.resend_options, millisUntilFinished/1000));
      }
    }

    @Override
    public void onFinish() {
      if (countDown != null) {
        countDown.setText(getString(R.string.resend));
        countDown.setEnabled(true);
      }
    }
  }
}
