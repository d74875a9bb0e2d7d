/*
 * Collects a phone number and asks the server to text it a code, in a mode read from the "type"
 * argument: 1 requests a password reset, 3 binds the number to a third-party account using the id
 * and token arguments, and any other value starts phone signup. The next-step button is enabled
 * only while the input has exactly the configured length. Its click runs submitPhoneNumber, which
 * allows one request per minute through a timestamp in preferences. The reply is then routed by
 * type to a handler that shows InputValidationCode, opens BindNumberLoginFragment or toasts an
 * error.
 */
package com.dalderio.android.fragment.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ThirdPartMetadata;

import java.io.Serializable;

import org.json.JSONObject;

public class InputPhoneNumber extends MomosoFragment implements TextWatcher {

  public static final String TAG = InputPhoneNumber.class.getSimpleName();
  EditText phoneNumberInput;
  Button nextStepButton;
  /**
   * Read from arguments in onCreate and used by the hint, title, request and reply switches.
   */
  int type;
  /**
   * Taken from a resource; afterTextChanged compares the input length against it.
   */
  private int phoneNumberLength;
  private String token;
  private String id;

  public static InputPhoneNumber newInstance(int type) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    InputPhoneNumber inputPhoneNumber = new InputPhoneNumber();
    inputPhoneNumber.setArguments(bundle);
    return inputPhoneNumber;
  }

  /**
   * Bind mode: type is fixed at 3, and the metadata is kept for the case where the number already
   * belongs to an account.
   */
  public static InputPhoneNumber newInstance(String token, String id, ThirdPartMetadata metadata) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", 3);
    bundle.putString("id", id);
    bundle.putString("token", token);
    bundle.putParcelable("parcelable", metadata);
    InputPhoneNumber fragment = new InputPhoneNumber();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Only "type" is passed, so token and id stay null when the fragment is opened this way.
   */
  public static Intent createIntent(Context context, int type) {
    Bundle arg = new Bundle();
    arg.putInt("type", type);
    return FragmentActivity.createIntent(context, InputPhoneNumber.class, arg);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    type = getArguments().getInt("type");
    token = getArguments().getString("token");
    id = getArguments().getString("id");
    // Loaded once here, before the view exists, so afterTextChanged can compare against it.
    phoneNumberLength = getResources().getInteger(R.integer.phone_number_length);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_input_phone_number, container, false);
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    int hintRes;
    switch (type) {
      case 1:
        hintRes = R.string.input_phone_number_res_2;
        break;
      default:
        hintRes = R.string.input_phone_number_res_3;
    }
    phoneNumberInput.setHint(hintRes);
    // The fragment watches its own input so afterTextChanged can toggle the button.
    phoneNumberInput.addTextChangedListener(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    int title;
    switch (type) {
      case 1:
        title = R.string.input_phone_number_res_4;
        break;
      case 3:
        title = R.string.input_phone_number_res;
        break;
      default:
        title = R.string.input_phone_number_res_5;
    }
    setTitle(getString(title));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
    DaldeRio.getInstance().getRequestQueue().cancelAll(this);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable text) {
    // If the length resource were 11, ten digits leave the button disabled, eleven enable it, and
    // twelve disable it again.
    nextStepButton.setEnabled(phoneNumberInput.length() == phoneNumberLength);
  }

  public void submitPhoneNumber() {
    // Taken once so the same value is both checked here and stored on success.
    final long currentTimeMillis = System.currentTimeMillis();
    // at most one validation request per minute
    if (currentTimeMillis - DaldeRio.getInstance().getPreferences().getLong("last_validation_request_millis", 0) < 60 * 1000) {
      // E.g. with 100,000 stored, a tap at 159,000 is 59,000 ms later and is rejected here, while
      // one at 160,000 goes on; the default of 0 lets the first request through.
      Toast.makeText(getActivity(), getString(R.string.input_phone_number_text_4), Toast.LENGTH_SHORT).show();
      return;
    }

    // Indeterminate, shown before the request; both listeners dismiss it.
    final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.input_phone_number_text_5), true);
    final String phoneNumber = phoneNumberInput.getText().toString();
    VolleyAPI api;
    switch (type) {
      case 1:
        api = UserAPI.requestPasswordReset(phoneNumber);
        break;
      case 3:
        api = UserAPI.sendBindNumberCode((Serializable) id, token, phoneNumber);
        break;
      default:
        api = UserAPI.startPhoneSignup(phoneNumber);
    }
    VolleyRequest request = new VolleyRequest(getActivity(), api, null,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject jsonObject) {
            Log.d(TAG, "server says: " + jsonObject);
            dialog.dismiss();
            // Stored only when a reply arrives, so after a network error the next tap is not
            // throttled; it is stored even if the view is gone.
            DaldeRio.getInstance().getPreferences().edit().putLong("last_validation_request_millis", currentTimeMillis).commit();
            if (getView() == null) {
              return;
            }
            // The reset reply is checked for an error, while the signup and bind replies are read
            // through number_status.
            switch (type) {
              case 1:
                handleResetResult(jsonObject, phoneNumber);
                break;
              case 2:
                handleNumberStatus(jsonObject, phoneNumber);
                break;
              case 3:
                handleBindResult(jsonObject, phoneNumber);
                break;
            }
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            dialog.dismiss();
            VolleyHelper.errorToast(getActivity(), volleyError);
          }
        });
    DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
  }

  private void handleNumberStatus(JSONObject jsonObject, String phoneNumber) {
    // -1 stands in when number_status is absent and falls to the default toast with the server's
    // error message.
    switch (jsonObject.optInt("number_status", -1)) {
      case 0:
        // commitAllowingStateLoss lets the swap go through even if the reply arrives after state
        // was saved; this path adds nothing to the back stack.
        getFragmentManager().beginTransaction().replace(android.R.id.content, InputValidationCode.newInstance(phoneNumber, 2)).commitAllowingStateLoss();
        break;
      case 1:
      case 2:
        Toast.makeText(getActivity(), getString(R.string.input_phone_number_text_3), Toast.LENGTH_SHORT).show();
        break;
      default:
        Toast.makeText(getActivity(), getString(R.string.input_phone_number_text) + CommonHelper.getErrorMessage(jsonObject), Toast.LENGTH_SHORT).show();
    }

  }

  final void handleResetResult(JSONObject json, String phoneNumber) {
    if (CommonHelper.hasError(json)) {
      Toast.makeText(getActivity(), getString(R.string.input_phone_number_text) + CommonHelper.getErrorMessage(json), Toast.LENGTH_SHORT).show();
    } else {
      // Type 1 is passed on so the code screen continues the password reset.
      getFragmentManager().beginTransaction().replace(android.R.id.content, InputValidationCode.newInstance(phoneNumber, 1)).commitAllowingStateLoss();
    }
  }

  final void handleBindResult(JSONObject json, String phoneNumber) {
    switch (json.optInt("number_status", -1)) {
      case 0:
        // type is 3 when this handler is reached from submitPhoneNumber.
        InputValidationCode fragment = InputValidationCode.newInstance(phoneNumber, type);
        if (type == 3) {
          // Copies id and token into the code screen's arguments so it can finish the bind.
          fragment.getArguments().putString("id", getArguments().getString("id"));
          fragment.getArguments().putString("token", getArguments().getString("token"));
        }
        // Added to the back stack, so back returns to number entry.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
        break;
      case 1:
        // Hands the number and third-party metadata to BindNumberLoginFragment and finishes the
        // current activity, leaving this flow.
        Intent intent = BindNumberLoginFragment.createIntent(getActivity(), phoneNumber, (ThirdPartMetadata) getArguments().getParcelable("parcelable"));
        startActivity(intent);
        getActivity().finish();
        break;
      case 2:
        Toast.makeText(getActivity(), getString(R.string.input_phone_number_text_2), Toast.LENGTH_SHORT).show();
        break;
      default:
        Toast.makeText(getActivity(), getString(R.string.input_phone_number_text), Toast.LENGTH_SHORT).show();
    }
  }
}
