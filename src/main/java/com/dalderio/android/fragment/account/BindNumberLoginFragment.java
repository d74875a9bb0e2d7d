/*
 * Lets the owner of an already registered number type that account's password so a third-party
 * account is merged into it. createIntent packs the number and the third-party metadata into the
 * arguments of a generic fragment host activity, and onCreate reads the metadata back. The shared
 * form then sends the metadata and the password through formApi. Because signsIn is true, the
 * answer is handled as a sign-in.
 */
package com.dalderio.android.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.volley.VolleyAPI;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.helper.ThirdPartMetadata;

import org.json.JSONObject;

/**
 * The number being bound already has an account: its password signs in to that account, which
 * the third-party account is merged into. The merged account is signed in and the screen
 * finishes.
 */
public class BindNumberLoginFragment extends AccountFormFragment {

    public static final String TAG = BindNumberLoginFragment.class.getSimpleName();
    private ThirdPartMetadata metadata;

    public static Intent createIntent(Context context, String phoneNumber, ThirdPartMetadata metadata) {
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoneNumber);
        bundle.putParcelable("parcelable", metadata);
        // The "phone_number" key is read by AccountFormFragment.onCreate and "parcelable" by
        // onCreate here, so the keys must stay in step.
        return FragmentActivity.createIntent(context, BindNumberLoginFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        metadata = getArguments().getParcelable("parcelable");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The merge needs only the password, so the name field is hidden and formApi ignores its
        // name argument.
        nameInput.setVisibility(View.GONE);
        return view;
    }

    @Override
    int titleRes() {
        return R.string.login;
    }

    @Override
    VolleyAPI formApi(String name, String password) {
        // Without metadata in the arguments, an empty ThirdPartMetadata stands in so that reading
        // its fields does not throw a NullPointerException.
        ThirdPartMetadata m = metadata == null ? new ThirdPartMetadata() : metadata;
        return UserAPI.mergeUser(phoneNumber, password, m.nickname, m.userId, m.platform, m.avatar,
                m.accessToken, m.expiresIn, m.unionId);
    }

    /** The merge answer signs the merged account in with its cookies. */
    @Override
    boolean signsIn() {
        return true;
    }

    @Override
    void onSubmitted(JSONObject response) {
        Toast.makeText(getActivity(), R.string.login_success, Toast.LENGTH_SHORT).show();
    }
}
