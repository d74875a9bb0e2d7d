package com.dalderio.android.fragment.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ThirdPartMetadata;

import org.json.JSONObject;

/**
 * The number being bound already has an account: its password signs in to that account, which
 * the third-party account is merged into. The merged account is signed in and the screen
 * finishes.
 */
public class BindNumberLoginFragment extends MomosoFragment {

    public static final String TAG = BindNumberLoginFragment.class.getSimpleName();
    EditText passwordInput;
    private String phoneNumber;
    private ThirdPartMetadata metadata;

    public static Intent createIntent(Context context, String phoneNumber, ThirdPartMetadata metadata) {
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoneNumber);
        bundle.putParcelable("parcelable", metadata);
        return FragmentActivity.createIntent(context, BindNumberLoginFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNumber = getArguments().getString("phone_number");
        metadata = getArguments().getParcelable("parcelable");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_form, container, false);
        view.findViewById(R.id.account_name).setVisibility(View.GONE);
        passwordInput = (EditText) view.findViewById(R.id.account_password);
        view.findViewById(R.id.account_submit).setOnClickListener(v -> submitLogin());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.login));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    final void submitLogin() {
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), R.string.toast_password_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ThirdPartMetadata m = metadata == null ? new ThirdPartMetadata() : metadata;
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.login), true);
        addRequest(new VolleyRequest<JSONObject>(getActivity(),
                UserAPI.mergeUser(phoneNumber, password, m.nickname, m.userId, m.platform, m.avatar,
                        m.accessToken, m.expiresIn, m.unionId), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        if (getActivity() == null) return;
                        if (CommonHelper.hasError(response)) {
                            Toast.makeText(getActivity(), CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
                        } else {
                            CommonHelper.saveLoginInfo(response);
                            Toast.makeText(getActivity(), R.string.login_success, Toast.LENGTH_SHORT).show();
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
                // The merge answer signs the merged account in with its cookies.
                CommonHelper.processResponse(response, r);
                return r;
            }
        });
    }
}
