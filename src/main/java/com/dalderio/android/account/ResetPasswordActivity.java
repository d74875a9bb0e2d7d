/*
 * Hosts the password-reset flow. It owns the ResetPasswordPresenter and a single fragment
 * container, and shows the code-validation step on first creation. It also gives the presenter's
 * callbacks ways to swap in later steps and to show or hide one progress dialog. Fragments reach
 * the presenter through this activity's presenter field.
 */
package com.dalderio.android.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.widget.MomosoProgressDialog;

@ILogElement
public final class ResetPasswordActivity extends BaseActivity {
  private MomosoProgressDialog progressDialog;

  @Override
  protected ActivityPresenter createPresenter() {
    // newPresenter returns a ResetPasswordPresenter. The code-validation fragment relies on that
    // type when it casts presenter in onAttach.
    return newPresenter();
  }

  public static Intent newIntent(@NonNull Context context) {
    // The calling context's simple class name is recorded with analytics before the intent is
    // built.
    DaldeRioAnalytics.sourceFor(ResetPasswordActivity.class, context.getClass().getSimpleName());
    return new Intent(context, ResetPasswordActivity.class);
  }

  @Override protected int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_reset_password;
  }

  protected ResetPasswordPresenter newPresenter() {
    return new ResetPasswordPresenter(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupToolbar();
    // The toolbar is set up first, then on first creation the first step fills the container.
    if (savedInstanceState == null) {
      showCodeValidationFragment();
    }
  }

  private void setupToolbar() {
    new iOSStyleToolbarInjector.Builder()
        .setTitleRes(R.string.title_activity_reset_pwd)
        .setBackNavEnabled(true)
        .createIn((LinearLayout) findViewById(R.id.toolbar));
  }

  /* default */ void showCodeValidationFragment() {
    final FragmentManager fragmentManager = getSupportFragmentManager();
    final FragmentTransaction transaction = fragmentManager.beginTransaction();

    // This uses replace with no back stack entry, so Back on the first step leaves the activity
    // instead of emptying the container.
    transaction.replace(R.id.container, new ResetPasswordActivity$CodeValidationFragment());
    transaction.commit();
  }

  /* default */ void replaceFragment(BaseFragment<?> fragment) {
    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

    transaction.replace(R.id.container, fragment);
    transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    // The back stack entry lets Back return from a later step to the code-validation step.
    transaction.addToBackStack(null);
    // Because this commit allows state loss, a network callback can swap steps even after the
    // activity's state is saved. The swap is then not restored if the activity is recreated.
    transaction.commitAllowingStateLoss();
  }

  /* default */ void showProgress() {
    // The dialog is created on the first call and reused after that. hideProgress only dismisses
    // it when it is showing.
    if (progressDialog == null) {
      progressDialog = MomosoProgressDialog.createAndShow(this);
    } else {
      progressDialog.show();
    }
  }

  /* default */ void hideProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }
}
