/*
 * Page shown in place of account-only content. It inflates a login prompt layout whose clicks ask
 * the presenter to open the sign-in screen.
 */
package com.dalderio.android.itemshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;

public class LoginRequiredFragment extends BaseFragment {
    @InjectView(R.id.view_login_required_fragment) View loginView;

    @Override
    protected FragmentPresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_footer_show_login, container, false);
    }

    /**
     * createPresenter delegates here, so the presenter is the LoginRequiredPresenter that
     * onLoginClick casts to.
     */
    protected LoginRequiredPresenter createLoginPresenter() {
        return new LoginRequiredPresenter(this);
    }

    @OnClick
    public void onLoginClick(View view) {
        ((LoginRequiredPresenter) presenter).signIn();
    }
}
