package com.dalderio.android.fragment.account;

import android.os.Bundle;
import android.support.volley.VolleyAPI;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalderio.android.R;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.helper.AnalyticsProxy;

import org.json.JSONObject;

/**
 * Last step of the phone sign-up: the name and password for the number, sent with the token that
 * the code validation gave. The new account is signed in (its session cookies and user are kept)
 * and the flow's activity finishes.
 */
public class FinishSignup extends AccountFormFragment {

    public static final String TAG = FinishSignup.class.getSimpleName();
    private String token;

    public static FinishSignup newInstance(String phoneNumber, String token) {
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoneNumber);
        bundle.putString("token", token);
        FinishSignup fragment = new FinishSignup();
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
        passwordInput.setHint(R.string.create_password);
        return view;
    }

    @Override
    int titleRes() {
        return R.string.create_password;
    }

    @Override
    VolleyAPI formApi(String name, String password) {
        return UserAPI.finishPhoneSignup(phoneNumber, name, password, token);
    }

    /** The sign-up answer signs the new account in with its cookies. */
    @Override
    boolean signsIn() {
        return true;
    }

    @Override
    void onSubmitted(JSONObject response) {
        AnalyticsProxy.onEvent(getActivity(), "signup", null, AnalyticsProxy.buildUserParams());
        Toast.makeText(getActivity(), R.string.st_signup_success, Toast.LENGTH_SHORT).show();
    }
}
