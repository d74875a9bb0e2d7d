/*
 * Sign-in screen that holds two pages in a ViewPager with swiping turned off: page 0 is sign-in by
 * code and page 1 is sign-in by password. Each page's switch button calls back into the adapter,
 * which hides the keyboard and posts a delayed setCurrentItem on the main thread. onCreate sets up
 * the WeChat button by install state and attaches the adapter, and onDestroy removes any switch
 * still pending. The back view posts a cancellation event and finishes, while the WeChat button
 * hands off to the presenter.
 */
package com.dalderio.android.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.account.event.OnAccountChangedEvent;
import com.dalderio.android.account.event.SignInType;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.DaldeRioAnalytics$Element;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.widget.pager.DeactivatableViewPager;

@ILogElement
public final class SignInActivity extends BaseActivity {

    @InjectView(R.id.signin_pagers) DeactivatableViewPager mPager;
    @InjectView(R.id.vBackground) ImageView mBackgroundView;
    @InjectView(R.id.btnWechat) ImageButton btnWechat;

    /**
     * The source values are recorded in the analytics element keyed by the caller's class name,
     * not put into the Intent, so the activity itself never receives them.
     */
    public static void start(@NonNull Context context, String srcAction, String srcLabel) {
        DaldeRioAnalytics$Element element =
                DaldeRioAnalytics.sourceFor(SignInActivity.class, context.getClass().getSimpleName());

        // TextUtils.isEmpty is true for both null and "", so either input leaves that key out of
        // the element.
        if (!TextUtils.isEmpty(srcAction)) {
            element.put("src_action", srcAction);
        }
        if (!TextUtils.isEmpty(srcLabel)) {
            element.put("src_label", srcLabel);
        }

        context.startActivity(new Intent(context, SignInActivity.class));
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_sign_in;
    }

    /**
     * createPresenter returns this object, which is what makes the SignInPresenter cast in onClick
     * valid.
     */
    protected SignInPresenter createSignInPresenter() {
        return new SignInPresenter(this);
    }

    /**
     * Null until onCreate assigns it, hence the null check in onDestroy.
     */
    private SignInTypeAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When WeChat is not installed, the button is made INVISIBLE, so it keeps its layout
        // space. It is also disabled, so no click can reach loginWithWechat.
        if (!ShareProvider.getInstance().isWechatInstalled((Context) this)) {
            btnWechat.setVisibility(View.INVISIBLE);
            btnWechat.setEnabled(false);
        } else {
            btnWechat.setVisibility(View.VISIBLE);
            btnWechat.setEnabled(true);
        }
        // With paging disabled the user cannot swipe, so the page changes only through the
        // adapter's posted runnables.
        mPager.setPagingEnable(false);
        pagerAdapter = new SignInTypeAdapter(getSupportFragmentManager(), mPager);
        mPager.setAdapter(pagerAdapter);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return createSignInPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the queued switches keeps a delayed setCurrentItem from running on the pager
        // after the activity is destroyed.
        if (pagerAdapter != null) {
            pagerAdapter.cancelPendingSwitches();
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back :
                // The cancellation is announced before finish so listeners hear that sign-in ended
                // without an account.
                OnAccountChangedEvent.postSignInCancelled();
                finish();
                break;
            // Cast is safe because createPresenter always returns a SignInPresenter.
            case R.id.btnWechat :
                ((SignInPresenter) presenter).loginWithWechat();
        }
    }

    /**
     * Fixed two-page adapter that also owns the delayed page switching and the page-change
     * analytics.
     */
    static class SignInTypeAdapter extends FragmentPagerAdapter
            implements ViewPager.OnPageChangeListener {

        private final ViewPager pager;

        private final Handler handler;
        /**
         * Each switch action is kept as a single Runnable instance and reused on every post.
         */
        private final Runnable showAccountPage = this::showAccountPage;

        /* default */ void showAccountPage() {
            pager.setCurrentItem(1);
        }

        private final Runnable showCodePage = this::showCodePage;

        /* default */ void showCodePage() {
            pager.setCurrentItem(0);
        }

        public SignInTypeAdapter(@NonNull FragmentManager fm, @NonNull ViewPager pager) {
            super(fm);

            this.pager = pager;

            // Bound to the main looper, so both runnables run on the UI thread where
            // setCurrentItem may touch the pager.
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 each get a fresh fragment wired to the callback that moves to the
            // other page; any other position returns null, which getCount of 2 keeps from being
            // requested.
            BaseFragment fragment = null;
            switch (position) {
                case 0 :
                    SignInByCodeFragment codeFragment = new SignInByCodeFragment();
                    codeFragment.setSwitchListener(this::onAccountTabClicked);
                    fragment = codeFragment;
                    break;
                case 1 :
                    SignInByPwdFragment pwdFragment = new SignInByPwdFragment();
                    pwdFragment.setSwitchClickListener(this::onCodeTabClicked);
                    fragment = pwdFragment;
                    break;
            }
            return fragment;
        }

        /* default */ void onAccountTabClicked(View view) {
            UIUtils.hideKeyboard(view);
            handler.postDelayed(showAccountPage, 500L);
        }

        /* default */ void onCodeTabClicked(View view) {
            UIUtils.hideKeyboard(view);
            handler.postDelayed(showCodePage, 500L);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Position 1 maps to Account, while 0 and any other value map to ValidatePhone; the name
         * is then sent to both analytics sinks.
         */
        @Override
        public void onPageSelected(int position) {
            SignInType signInType;
            switch (position) {
                case 1 :
                    signInType = SignInType.Account;
                    break;
                case 0 :
                default :
                    signInType = SignInType.ValidatePhone;
            }

            AnalyticsProxy.newEvent().setCategory("Account").setAction("ChangeLoginType").addLabel(signInType.name()).track();
            DaldeRioAnalytics.actionNamed("SendCode").put("tag", signInType.name()).send();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        /**
         * Passing null removes every callback and message on this handler, both switch runnables
         * included.
         */
        public void cancelPendingSwitches() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }
}
