package com.dalderio.android.fragment.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;

import org.json.JSONObject;

/**
 * Last step of the password reset: the new password for the number, sent with the token that the
 * code validation gave. On success the flow's activity finishes.
 */
public class ResetPassword extends MomosoFragment {

    public static final String TAG = ResetPassword.class.getSimpleName();
    EditText passwordInput;
    private String phoneNumber;
    private String token;

    public static ResetPassword newInstance(String phoneNumber, String token) {
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoneNumber);
        bundle.putString("token", token);
        ResetPassword fragment = new ResetPassword();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNumber = getArguments().getString("phone_number");
        token = getArguments().getString("token");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_form, container, false);
        view.findViewById(R.id.account_name).setVisibility(View.GONE);
        passwordInput = (EditText) view.findViewById(R.id.account_password);
        passwordInput.setHint(R.string.create_password);
        view.findViewById(R.id.account_submit).setOnClickListener(v -> submitPassword());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.create_password));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    final void submitPassword() {
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), R.string.toast_password_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.create_password), true);
        addRequest(new VolleyRequest<JSONObject>(getActivity(), UserAPI.finishPasswordReset(phoneNumber, token, password), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        if (getActivity() == null) return;
                        if (CommonHelper.hasError(response)) {
                            Toast.makeText(getActivity(), CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.toast_password_reset_success, Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        VolleyHelper.errorToast(getActivity(), error);
                    }
                }));
    }
}
