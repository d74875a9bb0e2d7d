/*
 * Sign-up screen that hosts each step as a fragment in one container, starting with phone input.
 * It forwards step callbacks to SignUpPresenter. A submitted phone requests a code, a resend
 * requests one with the flag set to true, and a verified code is validated. It also owns one
 * reusable progress dialog.
 */
package com.dalderio.android.account;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.widget.MomosoProgressDialog;

/**
 * SignUpActivity
 * <P>注册 Activity</P>
 */
@Deprecated
public class SignUpActivity extends BaseActivity implements CodeValidationCallback, PhoneInputCallback {

    /**
     * Created on the first showProgressDialog call and reused afterwards.
     */
    private MomosoProgressDialog progressDialog;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        // Delegates to newPresenter, which a subclass can override to supply a different
        // SignUpPresenter.
        return newPresenter();
    }

    protected SignUpPresenter newPresenter() {
        return new SignUpPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        // The toolbar is set up first, then the first step is placed in the container unless
        // the fragments are being restored from saved state.
        if (savedInstanceState == null) {
            showPhoneInputFragment();
        }
    }

    private void initToolbar() {
        new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.title_register)
                .setBackNavEnabled(true)
                .createIn((LinearLayout) findViewById(R.id.toolbar));
    }

    void showPhoneInputFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaced without a back-stack entry, so the first step is the bottom of the step
        // history.
        transaction.replace(R.id.fragment_container, PhoneInputFragment.newInstance(getString(R.string.register_text_register)));
        transaction.commit();
    }

    /**
     * Later steps are pushed on the back stack, so Back returns to the previous step.
     */
    void replaceFragment(BaseFragment<?> targetFragment) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction
                .replace(R.id.fragment_container, targetFragment);

        transaction.setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.addToBackStack(null);
        // Allowing state loss lets the swap go through even after state was saved, though that
        // change may then be missing on restore.
        transaction.commitAllowingStateLoss();
    }

    void showProgressDialog() {
        // The first call creates and shows the dialog in one step; later calls reshow the same
        // instance.
        if (progressDialog == null) {
            progressDialog = MomosoProgressDialog.createAndShow(this);
        }
        else {
            progressDialog.show();
        }
    }

    void hideProgressDialog() {
        // Null means no dialog was ever shown. The isShowing check skips dismissing a dialog that
        // is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPhoneSubmitted(String phoneNumber) {
        ((SignUpPresenter) presenter).sendCode(phoneNumber, false);
    }

    @Override
    public void onCodeVerified(String phoneNumber, String code) {
        ((SignUpPresenter) presenter).validateCode(phoneNumber, code);
    }

    @Override
    public void onResendRequested(String phoneNumber) {
        ((SignUpPresenter) presenter).sendCode(phoneNumber, true);
    }
}
