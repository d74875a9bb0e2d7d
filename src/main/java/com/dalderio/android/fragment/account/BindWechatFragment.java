/*
 * Shows the third-party account's avatar and nickname, takes a phone number and asks the server
 * whether that number can be used for binding. Screen-open time is stored in shared preferences
 * after each successful reply, and a later open within a minute of it closes at once. The server's
 * number status decides the next step: open the code-entry screen, open the number-login screen,
 * or stay with a hint. Widgets exist only between onCreateView and onDestroyView, where pending
 * requests tagged with this fragment are cancelled.
 */
package com.dalderio.android.fragment.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.picasso.RoundedTransformation;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.dalderio.android.helper.SimpleTextWatcher;
import com.dalderio.android.helper.ThirdPartMetadata;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class BindWechatFragment extends MomosoFragment {
  public static final String TAG = BindWechatFragment.class.getSimpleName();

  /**
   * Read from the arguments in onCreate and passed on to whichever screen handles the number next.
   */
  private ThirdPartMetadata thirdPartMetadata;

  /**
   * Set by the injector in onCreateView and set back to null in onDestroyView.
   */
  ImageView avatar;
  TextView nick;
  EditText phoneNumber;
  Button nextStep;

  private RoundedTransformation roundedTransformation;

  /**
   * Eleven digits starting with 1 and then one of 3, 4, 5, 7 or 8, so 13812345678 matches and
   * 12812345678 does not.
   */
  Pattern phonePattern = Pattern.compile("^1[34578]\\d{9}$");

  public static Intent newIntent(Context context, ThirdPartMetadata metadata) {
    Bundle bundle = new Bundle();
    // Same key that onCreate reads back.
    bundle.putParcelable("parcelable", metadata);
    return FragmentActivity.createIntent(context, BindWechatFragment.class, bundle);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    thirdPartMetadata = getArguments().getParcelable("parcelable");
    roundedTransformation = new RoundedTransformation(getResources().getDimensionPixelSize(R.dimen.smallest_avatar_size), 0);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_bind_wechat, container, false);
    ButterKnife.inject(this, root);
    return root;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Captured once per view creation; the click handler sends this value rather than the click
    // time.
    final long currentTimeStamp = System.currentTimeMillis();

    // only one validation request per minute
    SharedPreferences preferences = DaldeRio.getInstance().getPreferences();
    // The stored value is the timestamp captured above, and it is written only after a successful
    // response. With 1,000,000 stored and now at 1,059,999, the gap of 59,999 ms is under 60000.
    // The hint shows and the screen closes before the avatar, nick or listeners are set. A
    // missing key reads as 0, so a first visit always passes.
    if (currentTimeStamp - preferences.getLong("last_validation_request_millis", 0) < 60000) {
      Toast.makeText(getActivity(), getString(R.string.frequently_request_hint), Toast.LENGTH_SHORT).show();
      getActivity().finish();
      return;
    }

    // A failed load shows the fallback drawable instead.
    CommonHelper.loadImage(getActivity(), thirdPartMetadata.avatarUrl)
        .transform(roundedTransformation).fit().error(R.drawable.ic_fallback).into(avatar);
    nick.setText(thirdPartMetadata.nickname);

    phoneNumber.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // The button state changes only at exactly 11 characters; at any other length it keeps the
        // state it last had.
        if (s.length() == 11) {
          nextStep.setEnabled(phonePattern.matcher(s.toString()).matches());
          if (!nextStep.isEnabled()) {
            Toast.makeText(getActivity(), getString(R.string.error_prompt_invalid_phone_number), Toast.LENGTH_SHORT).show();
          }
        }
      }
    });

    nextStep.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Every click on the same view sends the same stamp, so a retry after an error stores the
        // screen-open time, not the click time.
        requestValidation(currentTimeStamp, v);
      }
    });
  }

  private void requestValidation(final long timestamp, final View v) {
    final String phone = phoneNumber.getText().toString();
    // Indeterminate and not cancelable, so the user waits until one of the two handlers dismisses
    // it.
    final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.wait_prompt), true, false);
    VolleyRequest request = new VolleyRequest(getActivity(),
        UserAPI.startPhoneSignup(phone),
        null,
        new Response.Listener() {
          @Override
          public void onResponse(Object response) {
            handleValidationResponse(progressDialog, timestamp, phone, (JSONObject) response);
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        handleValidationError(progressDialog, error);
      }
    });

    // The tag lets cancelAll(this) in onDestroyView drop the request if the view goes away first.
    DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
  }

  private void handleValidationResponse(ProgressDialog progressDialog, long currentStamp, String phone, JSONObject object) {
    // Dismissed before anything else, so it closes whatever the status is.
    progressDialog.dismiss();

    SharedPreferences preferences = DaldeRio.getInstance().getPreferences();
    // Written even when the activity is gone below, so the one-minute gate still applies next
    // time.
    preferences.edit().putLong("last_validation_request_millis", currentStamp).commit();

    // A missing field becomes -1 and falls to the default branch, which does nothing after the
    // dialog closes.
    int numberStatus = object.optInt("number_status", -1);

    if (getActivity() != null) {
      switch (numberStatus) {
        // Status 0 and 1 both finish this screen after starting the next one; status 2 keeps it
        // open so another number can be tried.
        case 0:
          startActivity(BindWechatValidationFragment.newIntent(getActivity(), thirdPartMetadata, phone));
          getActivity().finish();
          break;
        case 1:
          startActivity(BindNumberLoginFragment.createIntent(getActivity(), phone, thirdPartMetadata));
          getActivity().finish();
          break;
        case 2:
          Toast.makeText(getActivity(), getString(R.string.error_prompt_already_signed_up), Toast.LENGTH_SHORT).show();
          break;
        default:
          break;
      }
    }
  }

  private void handleValidationError(ProgressDialog progressDialog, VolleyError error) {
    progressDialog.dismiss();
    // No stamp is stored on an error, so reopening the screen is not blocked.
    VolleyHelper.errorToast(getActivity(), error);
  }

  @Override
  public void onStart() {
    super.onStart();
    setTitle(getString(R.string.bind));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);

    // Cancels the pending validation request tagged in requestValidation.
    DaldeRio.getInstance().getRequestQueue().cancelAll(this);
  }
}
