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

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;

import org.json.JSONObject;

/**
 * Last step of the phone sign-up: the name and password for the number, sent with the token that
 * the code validation gave. The new account is signed in (its session cookies and user are kept)
 * and the flow's activity finishes.
 */
public class FinishSignup extends MomosoFragment {

    public static final String TAG = FinishSignup.class.getSimpleName();
    EditText nameInput;
    EditText passwordInput;
    private String phoneNumber;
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
        phoneNumber = getArguments().getString("phone_number");
        token = getArguments().getString("token");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_form, container, false);
        nameInput = (EditText) view.findViewById(R.id.account_name);
        passwordInput = (EditText) view.findViewById(R.id.account_password);
        passwordInput.setHint(R.string.create_password);
        view.findViewById(R.id.account_submit).setOnClickListener(v -> submitSignup());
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

    final void submitSignup() {
        String name = nameInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), R.string.toast_password_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.create_password), true);
        addRequest(new VolleyRequest<JSONObject>(getActivity(), UserAPI.finishPhoneSignup(phoneNumber, name, password, token), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        if (getActivity() == null) return;
                        if (CommonHelper.hasError(response)) {
                            Toast.makeText(getActivity(), CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
                        } else {
                            CommonHelper.saveLoginInfo(response);
                            AnalyticsProxy.onEvent(getActivity(), "signup", null, AnalyticsProxy.buildUserParams());
                            Toast.makeText(getActivity(), R.string.st_signup_success, Toast.LENGTH_SHORT).show();
                            ShoppingCart.getInstance().refresh();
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
                }) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                Response<JSONObject> r = super.parseNetworkResponse(response);
                // The sign-up answer signs the new account in with its cookies.
                CommonHelper.processResponse(response, r);
                return r;
            }
        });
    }
}
