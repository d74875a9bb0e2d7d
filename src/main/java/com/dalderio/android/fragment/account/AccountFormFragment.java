package com.dalderio.android.fragment.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.volley.VolleyAPI;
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
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;

import org.json.JSONObject;

/**
 * The last step of the phone flows, on the shared account form: a password for the number (and a name where the
 * flow asks for one), sent with the subclass's request. An answer with an error shows the server's message; any
 * other answer runs the subclass's success step and finishes the flow's activity.
 */
abstract class AccountFormFragment extends MomosoFragment {

    EditText nameInput;
    EditText passwordInput;
    String phoneNumber;

    /** The screen's title, also shown while the request runs. */
    abstract int titleRes();

    /** The request that sends the form. */
    abstract VolleyAPI formApi(String name, String password);

    /** Whether the answer signs an account in: its cookies and login info are kept and the cart refreshed. */
    abstract boolean signsIn();

    /** What an answer without error does before the activity finishes. */
    abstract void onSubmitted(JSONObject response);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNumber = getArguments().getString("phone_number");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_form, container, false);
        nameInput = (EditText) view.findViewById(R.id.account_name);
        passwordInput = (EditText) view.findViewById(R.id.account_password);
        view.findViewById(R.id.account_submit).setOnClickListener(v -> submit());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(titleRes()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    final void submit() {
        String name = nameInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), R.string.toast_password_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(titleRes()), true);
        addRequest(new VolleyRequest<JSONObject>(getActivity(), formApi(name, password), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        if (getActivity() == null) return;
                        if (CommonHelper.hasError(response)) {
                            Toast.makeText(getActivity(), CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
                        } else {
                            if (signsIn()) {
                                CommonHelper.saveLoginInfo(response);
                            }
                            onSubmitted(response);
                            if (signsIn()) {
                                ShoppingCart.getInstance().refresh();
                            }
                            getActivity().finish();
                        }
                    }
                },
                error -> {
                    dialog.dismiss();
                    VolleyHelper.errorToast(getActivity(), error);
                }) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                Response<JSONObject> r = super.parseNetworkResponse(response);
                if (signsIn()) {
                    CommonHelper.processResponse(response, r);
                }
                return r;
            }
        });
    }
}
