/*
 * Hosts a tabbed screen of order lists. A ViewPager shows one list fragment per entry of a
 * string-array resource, a TabLayout is bound to it, and a toolbar is added into the main
 * container. The starting tab comes from the presenter, which reads the launching Intent; the
 * static factories encode that choice as an "index" extra, a "type" extra or an action. Because
 * newIntentWithExtras sets single-top, a relaunch can arrive through onNewIntent, which swaps in
 * the new Intent, moves to the tab it selects and refreshes that page when the action is
 * "refresh". The pager adapter keeps the live fragments by position, so a page can be refreshed
 * and a tab title can carry a count.
 */
package com.dalderio.android.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.order.data.OrderAPI;

@ILogElement
public class OrdersPagerActivity extends AbsSwipeBackActivity {
    @InjectView(R.id.main_view)
    LinearLayout mMainContainer;

    @InjectView(R.id.pager)
    ViewPager mViewPager;

    @InjectView(R.id.tab_layout)
    TabLayout mTabLayout;
    /**
     * Created in setupPager and null before that, which is why refreshPage checks it.
     */
    private OrderPagerAdapter adapter;
    private iOSStyleToolbarInjector toolbarInjector;

    @Override
    protected OrdersPagerPresenter createPresenter() {
        return new OrdersPagerPresenter(this);
    }

    public static Intent newIntent(@NonNull Context context) {
        // Records the caller's simple class name as the source of this screen. The Intent carries
        // no extras, so the presenter opens tab 0.
        DaldeRioAnalytics.sourceFor(OrdersPagerActivity.class, context.getClass().getSimpleName());
        return new Intent(context, OrdersPagerActivity.class);
    }

    @Override protected int getLayoutId(Bundle b) {
        return R.layout.activity_orders_pager;
    }

    public static Intent newIntentWithExtras(
            Context context,
            String type,
            String orderId,
            String action) {
        Intent intent = new Intent(context, OrdersPagerActivity.class);
        // Each piece is added only when it is non-empty, so an empty string leaves the Intent as
        // if that argument had not been passed at all.
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(orderId)) {
            intent.putExtra("order_id", orderId);

        }
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
        }
        // If this activity is already on top, single-top delivers the Intent to onNewIntent on
        // that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return intent;
    }

    /**
     * Each index factory stores a fixed "index" extra that getCurrentTabIndex maps to the same
     * tab; 0 is also the default when no extra is present.
     */
    public static Intent newIntentForIndex1(Context context) {
        Intent intent = new Intent(context, OrdersPagerActivity.class);
        intent.putExtra("index", 1);
        return intent;
    }

    public static Intent newIntentForIndex0(Context context) {
        Intent intent = new Intent(context, OrdersPagerActivity.class);
        intent.putExtra("index", 0);
        return intent;
    }

    public static Intent newIntentForIndex2(Context context) {
        Intent intent = new Intent(context, OrdersPagerActivity.class);
        intent.putExtra("index", 2);
        return intent;
    }

    public static Intent newIntentForIndex3(Context context) {
        Intent intent = new Intent(context, OrdersPagerActivity.class);
        intent.putExtra("index", 3);
        return intent;
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come first because the presenter reads display.getIntent(). Without it,
        // the tab would still be chosen from the Intent that first started the activity.
        setIntent(intent);
        int index = ((OrdersPagerPresenter) presenter).getCurrentTabIndex();
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }

        // Example: an Intent from newIntentWithExtras with action "refresh" and no type selects
        // tab 0 and then refreshes that page.
        if ("refresh".equals(intent.getAction())) {
            refreshPage(index);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int index = ((OrdersPagerPresenter) presenter).getCurrentTabIndex();
        setupPager(index);
    }

    @Override protected void onStart() {
        super.onStart();
    }

    public void setupPager(int index) {
        // setup toolbar injector
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.orders)
                .createIn(mMainContainer);

        // setup view pager
        mViewPager.setOffscreenPageLimit(3);
        adapter = new OrderPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(index);
        // The adapter listens for page changes only to log which tab was selected.
        mViewPager.addOnPageChangeListener(adapter);

        // setup tab layout
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {}
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });

    }

    /**
     * Does nothing if the pager was never set up, or if no live list fragment is held for that
     * index.
     */
    void refreshPage(int index) {
        if (adapter != null) {
            adapter.refreshFragment(index);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button takes the same path as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0){
            getFragmentManager().popBackStack();
            return;
        }

        this.finish();
    }

    @Override protected void onDestroy() {
        toolbarInjector.unbind();
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    public void updateTabTitle(int index, int num) {
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        if (tab != null) {
            if (num == 0) {
                tab.setText(adapter.getPageTitle(index));
            } else {
                tab.setText("" + adapter.getPageTitle(index) + "  " + num);
            }
        }
    }

    /**
     * Serves one OrderListFragment per title, mapping each page position to the OrderStatus
     * constant with the same ordinal. It also records which fragments are currently instantiated
     * so that refreshFragment can reach them.
     */
    static class OrderPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        /**
         * Maps position to fragment for the pages the pager currently holds. It is filled in
         * instantiateItem and cleared in destroyItem, so looking up a destroyed page yields null.
         */
        private SparseArray<Fragment> fragments = new SparseArray<>(4);
        private String[] titles;

        public OrderPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            titles = context.getResources().getStringArray(R.array.order_filter);
        }

        public void refreshFragment(int index) {
            // The instanceof check also rejects null for pages that are not held. The activity
            // check skips fragments that are no longer attached.
            if (fragments.get(index) instanceof OrderListFragment) {
                if (fragments.get(index).getActivity() != null) {
                    ((OrderListFragment) fragments.get(index)).onRefresh();
                }
            }
        }

        @Override public Fragment getItem(int position) {
            // The base class calls this only when no fragment exists yet for the position. For
            // example, position 2 creates a list for the third OrderStatus constant.
            return OrderListFragment.newInstance(OrderAPI.OrderStatus.values()[position]);
        }

        @Override public int getCount() {
            return titles.length;
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment restored by the FragmentManager rather than one
            // from getItem. Recording it here keeps the map accurate after the activity is
            // recreated.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        @Override public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // NO-OP
        }

        @Override
        public void onPageSelected(int position) {
            // Logs a tab_select event with the selected page's title, whether the page was reached
            // by swiping or by tapping a tab.
            DaldeRioAnalytics.actionNamed("tab_select")
                .put("tab", titles[position])
                .send();

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // NO-OP
        }
    }
}
