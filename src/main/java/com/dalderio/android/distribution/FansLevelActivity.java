/*
 * Shows one fans group that the caller passes as a Parcelable extra. initData reads the group,
 * titles the toolbar with its name, builds bill and member tabs for its level, and fills in the
 * cash, gmv and factor numbers. start and newIntent are the entry points that put the group into
 * the intent, and it must be present because initData dereferences it at once. View fields are
 * filled by injection from the layout returned by getLayoutId, and onDestroy unbinds the toolbar
 * created in setupToolbar.
 */
package com.dalderio.android.distribution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.distribution.data.FansGroup;
import com.dalderio.android.distribution.fragment.FansHistoryFragment;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;

@ILogElement
public class FansLevelActivity extends AbsSwipeBackActivity {

    /**
     * Package-private rather than private so that the injector in the same package can assign
     * these fields.
     */
    @InjectView(R.id.main_layout) LinearLayout mMainLayout;
    @InjectView(R.id.tv_consume_number_level) TextView mLevelConsume;
    @InjectView(R.id.tv_gmv_number_level) TextView mLevelGmv;
    @InjectView(R.id.tv_level_factor) TextView mLevelFactor;
    @InjectView(R.id.tl_frament) ViewPager mViewPager;
    @InjectView(R.id.tabs) TabLayout mTabLayout;

    private iOSStyleToolbarInjector toolbar;
    private FansGroup group;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_fans_level_layout;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        // Delegates to newPresenter so a subclass can return a different FansLevelPresenter
        // without overriding createPresenter.
        return newPresenter();
    }

    protected FansLevelPresenter newPresenter() {
        return new FansLevelPresenter(this);
    }

    public static Intent newIntent(Context context,FansGroup group) {
        Intent intent = new Intent(context, FansLevelActivity.class);
        intent.putExtra("level_fans", group);
        return intent;
    }

    public static void start(Context context, FansGroup group) {
        // Records the caller's simple class name as the source of this screen before launching it.
        DaldeRioAnalytics.sourceFor(FansLevelActivity.class,context.getClass().getSimpleName());
        context.startActivity(newIntent(context, group));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // group must be set before setupTabs and showLevelNumbers, which read num_fans, level,
        // cash, gmv and factor from it.
        group = getGroupFromIntent();
        setupToolbar(group.name);
        setupTabs();
        showLevelNumbers(group.cash,group.gmv,group.factor);
    }

    @Override
    protected void onDestroy() {
        // toolbar stays null if initData never reached setupToolbar, hence the check.
        if (toolbar != null) {
            toolbar.unbind();
        }
        super.onDestroy();
    }

    private FansGroup getGroupFromIntent() {
        return getIntent().getParcelableExtra("level_fans");
    }

    private void setupToolbar(String title) {
        iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
        builder.setTitleColorRes(R.color.primaryTextColor);
        builder.setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.toolbar_text));
        builder.setTitle(title);
        builder.setBackgroundRes(R.drawable.activity_background);
        builder.setBackNavIconRes(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // The toolbar is built inside mMainLayout, so injection must already have filled that
        // field.
        toolbar = builder.createIn(mMainLayout);
    }

    private void setupTabs() {
        // The second title appends the member count; for example, num_fans of 12 gives the count
        // label followed by " 12".
        String[] titles = new String[] {
                getResources().getString(R.string.fans_group_level_bill),
                getResources().getString(R.string.fans_group_level_count) + " " + String.valueOf(group.num_fans)
        };
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[1]));

        // The adapter receives the same titles array used for the tabs, so tab labels and page
        // titles stay in step.
        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager(),group.level,titles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    private void showLevelNumbers(int cash,int gmv,String factor) {

        // Code 768 gives a 16dp currency sign and 18dp digits; for example, cash 2500 shows as "￥
        // 2,500" in a locale that groups with commas.
        mLevelConsume.setText(FansNumberFontUtil.formatNumber(cash, 768));
        mLevelGmv.setText(FansNumberFontUtil.formatNumber(gmv, 768));
        mLevelFactor.setText(factor);
    }

    /**
     * Pages are the bill list and the member list of one level, both built by FansHistoryFragment;
     * getCount fixes the pager at two pages, and getItem returns null for any other position.
     */
    static class FragmentAdapter extends FragmentStatePagerAdapter{

        /**
         * The constructor replaces this two-slot default, and getPageTitle expects at least two
         * entries.
         */
        private String[] titles = new String[2];
        private int level;

        public FragmentAdapter(FragmentManager fm,int level,String[] titles) {
            super(fm);
            this.titles = titles;
            this.level = level;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return FansHistoryFragment.newBillsFragment(level);
                case 1:
                    return FansHistoryFragment.newMembersFragment(level);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
