/*
 * Sets a new password for a number whose reset code has already been validated. newInstance stores
 * the number and the validation token in the arguments, onCreate reads the token back, and the
 * shared form sends number, token and the typed password.
 */
package com.dalderio.android.fragment.account;

import android.os.Bundle;
import android.support.volley.VolleyAPI;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalderio.android.R;
import com.dalderio.android.api.UserAPI;

import org.json.JSONObject;

/**
 * Last step of the password reset: the new password for the number, sent with the token that the
 * code validation gave. On success the flow's activity finishes.
 */
public class ResetPassword extends AccountFormFragment {

    public static final String TAG = ResetPassword.class.getSimpleName();
    private String token;

    public static ResetPassword newInstance(String phoneNumber, String token) {
        Bundle bundle = new Bundle();
        // The base class's onCreate reads the number under this same key.
        bundle.putString("phone_number", phoneNumber);
        bundle.putString("token", token);
        ResetPassword fragment = new ResetPassword();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getArguments().getString("token");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only a password is asked for, and the name field's text is never sent.
        nameInput.setVisibility(View.GONE);
        passwordInput.setHint(R.string.create_password);
        return view;
    }

    @Override
    int titleRes() {
        return R.string.create_password;
    }

    @Override
    VolleyAPI formApi(String name, String password) {
        // The name argument is unused here. The token sits between the number and the password.
        return UserAPI.finishPasswordReset(phoneNumber, token, password);
    }

    @Override
    boolean signsIn() {
        // With false, the base class keeps no cookies or login info from the answer and does not
        // refresh the shopping cart.
        return false;
    }

    @Override
    void onSubmitted(JSONObject response) {
        Toast.makeText(getActivity(), R.string.toast_password_reset_success, Toast.LENGTH_SHORT).show();
    }
}
