/*
 * Shows a layout with a login button that opens LoginActivity. The click listener is attached only
 * while the fragment is resumed.
 */
package com.dalderio.android.fragment.wardrobe;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.android.fragment.MomosoFragment;

public class LoginRequiredFragment extends MomosoFragment implements View.OnClickListener {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_required, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached in onResume and cleared in onPause, so clicks are not handled
        // while another screen is in front.
        loginView.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        loginView.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        // Views are released before the superclass tears the view down.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // The activity check keeps a click that arrives after detachment from starting an Intent
        // without a context.
        if (view.getId() == R.id.wardrobe_login_btn && getActivity() != null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @InjectView(R.id.wardrobe_login_btn)
    View loginView;

}
