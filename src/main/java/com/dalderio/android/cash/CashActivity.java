/*
 * Shows the user's cash balance above a two-page pager of cash logs, with two radio tabs kept in
 * step with the pager. onCreate builds the toolbar into the main container, then sets up the tabs:
 * it styles them from the presenter, checks the first tab, asks the presenter to refresh the
 * account and attaches a two-page adapter. The pager and the radio group are wired to each other
 * only while the activity is resumed, because onResume registers this activity as both listeners
 * and onPause removes them. Selecting a page checks the matching tab, and checking a tab moves the
 * pager, each side acting only when the other is not already in that state.
 */
package com.dalderio.android.cash;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.user.Account;
import com.dalderio.android.widget.layout.DragTopLayout;

@ILogElement
@Deprecated
public class CashActivity extends AbsSwipeBackActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.cash_count)
    TextView mCashCount;

    @InjectView(R.id.cash_frosen)
    TextView mCashFrosen;

    @InjectView(R.id.cash_question)
    ImageView mQuestion;

    @InjectView(R.id.tab_cash_earned)
    RadioButton mTabCashEarned;

    @InjectView(R.id.tab_cash_all)
    RadioButton mTabCashAll;

    @InjectView(R.id.tab_group)
    RadioGroup mTabGroup;

    @InjectView(R.id.pager)
    ViewPager mPager;

    @InjectView(R.id.cash_drag_layout)
    DragTopLayout mDragLayout;

    @InjectView(R.id.cash_main_container)
    LinearLayout mMainContainer;

    /**
     * Created in setupToolbar and unbound in onDestroy, so onDestroy relies on onCreate having
     * reached setupToolbar.
     */
    private iOSStyleToolbarInjector toolbarInjector;

    /**
     * Delegates to newPresenter, so a subclass can supply its own CashPresenter; every presenter
     * cast in this class assumes the presenter is a CashPresenter.
     */
    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cash;
    }

    protected CashPresenter newPresenter() {
        return new CashPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar is created inside mMainContainer, so this needs the injected views to be in
        // place.
        setupToolbar();
        setupTabs();
    }

    public void setupTabs() {
        // Each tab gets its own color list from a separate call, and the background index passed
        // below is 0 for the earned tab and 1 for the all tab.
        mTabCashEarned.setTextColor(((CashPresenter) presenter).createTextColorList());
        mTabCashAll.setTextColor(((CashPresenter) presenter).createTextColorList());

        ViewHelper.setBackground(mTabCashEarned, ((CashPresenter) presenter).createBackground(0));
        ViewHelper.setBackground(mTabCashAll, ((CashPresenter) presenter).createBackground(1));

        // During onCreate the group's listener is not registered yet and the pager has no adapter,
        // so this does not move the pager; it only matches the pager's initial page 0.
        mTabCashEarned.setChecked(true);

        ((CashPresenter) presenter).refreshAccount();

        CashPagerAdapter adapter = new CashPagerAdapter(this);
        mPager.setAdapter(adapter);
        // A limit of 2 keeps up to two pages on each side alive, so with this two-page adapter
        // neither log fragment is destroyed when the other is shown.
        mPager.setOffscreenPageLimit(2);
    }

    private void setupToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.profile_entry_cash)
                .setTitleColorRes(R.color.white)
                .setBackgroundRes(R.drawable.toolbar_bg)
                .setActionTitleRes(android.R.id.text1, R.string.profile_entry_cash_help)
                .setActionTextColor(android.R.id.text1, getResources().getColor(R.color.white))
                .setActionClickListener(android.R.id.text1, this::onQuestionClick)
                .createIn(mMainContainer);
    }

    /**
     * Bound to the toolbar's text1 action; it opens the cash list through the presenter.
     */
    private void onQuestionClick(View v) {
        ((CashPresenter) presenter).openCashList(getContext());
    }

    /**
     * The large figure is cash plus holdingCash, while the frozen line shows holdingCash alone.
     * For example, cash 120 and holdingCash 30 show "￥150" with 30 frozen, and with no current
     * account both are 0.
     */
    public void updateCashCount() {
        Account account = AccountManager.getInstance().getCurrentAccount();

        int cash = account != null ?
                account.cash + account.holdingCash
                : 0;

        SpannableString countString = new SpannableString("￥" + cash);
        // The span covers only the currency sign (from 0 to its length of 1), drawing it at 9 dip
        // while the digits keep the view's own size.
        countString.setSpan(
                new AbsoluteSizeSpan(9, true),
                0, "￥".length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mCashCount.setText(countString);

        // The frozen line is made visible on every update, even when the amount is 0.
        mCashFrosen.setVisibility(View.VISIBLE);
        mCashFrosen.setText(getResources().getString(R.string.account_home_my_money_frzon,
                account != null ? account.holdingCash : 0));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing both listeners on pause means neither view reacts to the other until onResume
        // registers them again.
        mPager.removeOnPageChangeListener(this);
        mTabGroup.setOnCheckedChangeListener(null);
    }

    @Override
    protected void onResume() {
        mPager.addOnPageChangeListener(this);
        mTabGroup.setOnCheckedChangeListener(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        toolbarInjector.unbind();
        super.onDestroy();
    }

    // MARK: View pager

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 checks the earned tab and any other position checks the all tab. The
        // resulting onCheckedChanged sees the pager already on that page and does nothing, so the
        // two listeners do not bounce back and forth.
        if (position == 0) {
            if (!mTabCashEarned.isChecked()) {
                mTabCashEarned.setChecked(true);
            }
        } else {
            if (!mTabCashAll.isChecked()) {
                mTabCashAll.setChecked(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Bound through the view injector with a debouncing click listener on the question icon; it
     * opens the cash rule through the presenter.
     */
    @OnClick({R.id.cash_question})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_question:
                ((CashPresenter) presenter).openCashRule(this);
                break;
        }
    }

    // MARK: Radio group
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The earned tab maps to page 0 and any other checked id maps to page 1, with a smooth
        // scroll. The guard skips the call when the pager is already there, such as when
        // onPageSelected checked the tab.
        if (i == R.id.tab_cash_earned) {
            // 以获得的现金
            if (mPager.getCurrentItem() != 0) {
                mPager.setCurrentItem(0, true);
            }
        } else {
            if (mPager.getCurrentItem() != 1) {
                mPager.setCurrentItem(1, true);
            }
        }
    }

    // MARK: Inner class
    class CashPagerAdapter extends FragmentPagerAdapter {
        final CashActivity activity;

        /**
         * Uses the activity's support fragment manager, so the log fragments are managed by this
         * activity.
         */
        public CashPagerAdapter(CashActivity activity) {
            super(activity.getSupportFragmentManager());
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Position 0 gives the rewarded log and position 1 the full log. The pager only asks for
         * positions below getCount, so the null default is not returned.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = CashLogFragment.newInstance(CashLogFragment.LogType.rewarded);
                    break;
                case 1:
                    fragment = CashLogFragment.newInstance(CashLogFragment.LogType.all);
                    break;
            }
            return fragment;
        }
    }
}
