/*
 * Runs the app's home screen: a navigation drawer with a profile or login header above a fixed
 * menu list, and a tabbed ViewPager. The tabs are first built from a remote navigation request and
 * may later be extended with top-level categories read from the content provider. The `tabs` list
 * is shared by the network callback, worker threads and mHandler. Worker threads hand their
 * results to mHandler, so pager changes happen on the main thread. onCreate injects views, starts
 * the navigation request, builds the drawer and adds the cart badge. onResume then refreshes
 * header and badge from stored preferences and listens for a local broadcast that triggers tab
 * expansion until onPause.
 */
package com.dalderio.android.activity;

import com.dalderio.android.order.OrdersPagerActivity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.picasso.RoundedTransformation;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.astuetz.PagerSlidingTabStrip;
import com.crashlytics.android.Crashlytics;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.account.MyCouponsFragment;
import com.dalderio.android.fragment.address.AddressManagementFragment;
import com.dalderio.android.fragment.brand.BrandsFragment;
import com.dalderio.android.fragment.featrue.NavigationCategoryFragment;
import com.dalderio.android.fragment.featrue.TalentsFragment;
import com.dalderio.android.fragment.item.FavorsFragment;
import com.dalderio.android.fragment.item.IndexTimelineFragment;
import com.dalderio.android.fragment.order.PayTaxList;
import com.dalderio.android.fragment.pref.PrefsFragment;
import com.dalderio.android.fragment.item.SearchItemsFragment;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.QuickReturnInterface;
import com.dalderio.android.helper.UriHelper;
import com.dalderio.android.hybrid.HybridActivity;
import com.dalderio.android.metadata.SearchOptions;
import com.dalderio.android.search.input.SearchHomeInputActivity;
import com.dalderio.android.widget.CircleView;
import com.dalderio.android.widget.HorizontalThreeLineText;
import com.readystatesoftware.viewbadger.BadgeView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity
        extends HybridActivity
        implements DrawerLayout.DrawerListener,
        AdapterView.OnItemClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        QuickReturnInterface {
    public static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Message codes for mHandler. FLAG_EXPAND_TABS appends to the existing tab list; any other
     * code rebuilds the pager from the received list.
     */
    private static final int FLAG_EXPAND_TABS = 1;
    private static final int FLAG_SETUP_TABS = 2;
    /**
     * These fields are filled by ButterKnife.inject in onCreate and must not be read before that
     * call.
     */
    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @InjectView(R.id.drawer)
    LinearLayout mDrawer;
    @InjectView(android.R.id.list)
    ListView mList;
    @InjectView(R.id.profile_section)
    View mProfileSection;
    @InjectView(R.id.avatar)
    ImageView mAvatar;
    @InjectView(R.id.nickname)
    TextView mNickname;
    @InjectView(R.id.level)
    TextView mLevel;
    @InjectView(R.id.login_section)
    View mLoginSection;
    @InjectView(R.id.login)
    View mLogin;
    @InjectView(R.id.signup)
    View signUp;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    /**
     * Created in setupDrawer. Drawer callbacks, options-menu clicks, configuration changes and
     * onPostCreate all forward to it, so it must exist before any of them run.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * The drawer's MenusAdapter; preference changes call notifyDataSetChanged on it so balances
     * and coupon counts redraw.
     */
    private ArrayAdapter mAdapter;
    private View mHeader;
    /**
     * Set by injectCartBadge during onCreate. setupHeader(boolean) reads it on every resume, so it
     * must exist before then.
     */
    private BadgeView mCartBadge;
    /**
     * Stays null until the navigation response arrives. After that it is the very list the pager
     * adapter reads, so any change to it must be followed by notifyDataSetChanged on the main
     * thread.
     */
    private List<TabHolder> tabs;
    /**
     * The orders and taxes badges live inside the drawer header; setupHeader() finds them and
     * injectBudge makes them visible.
     */
    private CircleView mMyOrdersBudge;
    private View mTaxsBadge;
    private View mFlashGroupBudge;
    /**
     * Created while the activity object is built on the main thread, so the no-argument Handler
     * runs its messages on that thread, where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<TabHolder> tabHolders;
            // A non-list payload would fail the cast. That failure is reported to Crashlytics and
            // the message is dropped instead of crashing.
            try {
                tabHolders = (List) msg.obj;
            } catch (Exception ex) {
                Crashlytics.logException(ex);
                return;
            }
            switch (msg.what) {
                case FLAG_EXPAND_TABS:
                    List<TabHolder> dummy = (List) tabHolders;
                    // tabs is the same list the current HomePagerAdapter holds, so appending here
                    // grows the pager. The received list ends with its own brands tab, so a
                    // trailing brands tab already present is dropped first. The pager adapter is
                    // notified before the strip because the strip reads its count and titles from
                    // that adapter.
                    if (!tabs.isEmpty() && tabs.get(tabs.size() - 1).fragmentClass == BrandsFragment.class) {
                        tabs.remove(tabs.size() - 1);
                    }
                    tabs.addAll(dummy);
                    mViewPager.getAdapter().notifyDataSetChanged();
                    mTabs.notifyDataSetChanged();
                    return;
                // FLAG_SETUP_TABS and any unknown code replace the pager adapter with one built
                // over the received list.
                default:
                    setupTabs(tabHolders);
            }
        }
    };
    /**
     * Receives the "action_load_resource_done" local broadcast only while the activity is resumed.
     * Before the navigation tabs exist it does nothing.
     */
    private BroadcastReceiver mLoadResourceDoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tabs != null) {
                Log.d(TAG, "load done resource and the current tab count is " + tabs.size());
                expandTabsLazily();
            }
            return;
        }
    };

    /**
     * Adds category tabs only while the tab list holds at most two entries. For example, a
     * navigation with no non-mall entries gives home plus brands (2), which qualifies, while home,
     * one navigation tab and brands (3) does not. The query runs on a new thread and its result
     * goes to mHandler as FLAG_EXPAND_TABS. When the query returns no rows, nothing is posted and
     * the tabs stay as they are.
     */
    private void expandTabsLazily() {
        if (tabs != null &&
                tabs.size() <= 2) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The selection asks for top-level categories (no pname) not hidden from home,
                    // in _id order. Each row becomes one SearchItemsFragment tab titled with its
                    // name.
                    Cursor cursor = getContentResolver().query(UriHelper.buildUri("categories"), null, "select * from categories where pname is null and home_hidden = 0 order by _id asc", null, null);
                    if (cursor.getCount() != 0) {
                        List dummy = new ArrayList();
                        while (cursor.moveToNext()) {
                            Bundle args = new Bundle();
                            SearchOptions options = new SearchOptions();
                            CommonHelper.parseSearchOptions(options, cursor.getString(cursor.getColumnIndex("options")), true);
                            // The category is set from the row's name after the stored options are
                            // parsed.
                            options.category = cursor.getString(cursor.getColumnIndex("name"));
                            args.putParcelable("search_options", options);
                            dummy.add(new TabHolder(cursor.getString(cursor.getColumnIndex("name")), SearchItemsFragment.class, args));
                        }
                        cursor.close();
                        // A brands tab goes last. The handler first drops the current trailing
                        // brands tab, so exactly one remains at the end.
                        dummy.add(new TabHolder(getString(R.string.brands), BrandsFragment.class, null));
                        Message msg = new Message();
                        msg.obj = dummy;
                        msg.what = FLAG_EXPAND_TABS;
                        mHandler.sendMessage(msg);
                    } else {
                        cursor.close();
                    }
                }
            }).start();
        }
    }

    /**
     * Order matters here. Views are injected before setupNavigation's callback, setupDrawer (which
     * uses mDrawerLayout and mList) and injectCartBadge. injectCartBadge runs before onResume's
     * setupHeader(boolean) reads mCartBadge.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = DaldeRio.getApplication().getPreferences();
        // Changes to these preferences, such as login cookie, coins, cash or coupon count, arrive
        // in onSharedPreferenceChanged.
        pref.registerOnSharedPreferenceChangeListener(this);
        setContentView(R.layout.home);
        ButterKnife.inject(this);
        setupNavigation();
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setupDrawer();
        injectCartBadge();
    }

    /**
     * Requests the main navigation. On success it builds tabs as home, then one
     * NavigationCategoryFragment per entry whose targetID is not "mall", then brands. For example,
     * three entries including one mall entry give four tabs. On error only a toast is shown and
     * tabs stays null. The request is tagged with this activity so Volley can cancel it by tag.
     */
    private void setupNavigation() {
        DaldeRio.getApplication().getRequestQueue().add(new VolleyRequest(this, HomelessAPI.mainNavigation(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONArray navigations = jsonObject.optJSONArray("navigations");
                Log.d(TAG, "nav " + navigations);
                tabs = new ArrayList<TabHolder>();
                tabs.add(new TabHolder(getString(R.string.home), IndexTimelineFragment.class, null));
                for (int i = 0; i < navigations.length(); i++) {
                    JSONObject navigation = navigations.optJSONObject(i);
                    if (!"mall".equals(navigation.optString("targetID"))) {
                        Bundle args = new Bundle();
                        args.putString("method", navigation.optString("method"));
                        args.putString("path", navigation.optString("path"));
                        // When an entry has no options object, String.valueOf turns the null into
                        // the text "null".
                        args.putString("options", String.valueOf(navigation.optJSONObject("options")));
                        tabs.add(new TabHolder(navigation.optString("title"), NavigationCategoryFragment.class, args));
                    }
                }
                tabs.add(new TabHolder(getString(R.string.brands), BrandsFragment.class, null));
                // Volley delivers responses on the main thread, so the pager can be built directly
                // here.
                setupTabs(tabs);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyHelper.errorToast(HomeActivity.this, volleyError);
            }
        })).setTag(this);
    }

    /**
     * Puts a cart icon at the right of the action bar as its custom view, and tapping it opens
     * CartActivity. The BadgeView wrapped around the icon is filled with the cart count by
     * setupHeader(boolean).
     */
    private void injectCartBadge() {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        ImageView badge = (ImageView) getLayoutInflater().inflate(R.layout.menu_badge, null, false);
        badge.setImageResource(R.drawable.ic_shopping_cart_white_24dp);
        badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, CartActivity.class));
            }
        });
        getSupportActionBar().setCustomView(badge, new ActionBar.LayoutParams(Gravity.RIGHT));
        mCartBadge = new BadgeView(this, badge);
        mCartBadge.setBadgeBackgroundColor(getResources().getColor(R.color.red500));
        mCartBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    private void loadTabs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = getContentResolver().query(UriHelper.buildUri("categories"), null, "select * from categories where pname is null and home_hidden = 0 order by _id asc", null, null);
                tabs = new ArrayList<>();
                tabs.add(new TabHolder(getString(R.string.home), IndexTimelineFragment.class, null));
                while (cursor.moveToNext()) {
                    Bundle args = new Bundle();
                    SearchOptions options = new SearchOptions();
                    JSONObject json = null;
                    try {
                        json = new JSONObject(cursor.getString(cursor.getColumnIndex("options")));
                    } catch (JSONException ex) {
                    }
                    CommonHelper.parseSearchOptions(options, json, true);
                    options.category = json.optString("main");
                    options.sexTag = json.optString("sex_tag");
                    args.putParcelable("search_options", options);
                    tabs.add(new TabHolder(cursor.getString(cursor.getColumnIndex("name")),
                            SearchItemsFragment.class, args));
                }
                if (cursor.getCount() != 0) {
                    tabs.add(new TabHolder(getString(R.string.brands), BrandsFragment.class, null));
                }
                cursor.close();

                Message msg = new Message();
                msg.obj = tabs;
                msg.what = FLAG_SETUP_TABS;
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Indexes tabs with the pager's current position, which lines up because the adapter reads the
     * same list. Valid only after the navigation response has set tabs.
     */
    public TabHolder getCurrentTabHolder() {
        return tabs.get(mViewPager.getCurrentItem());
    }

    /**
     * Styles the tab strip and installs a new HomePagerAdapter over the given list, then binds the
     * strip to the pager. The strip reads its count and titles from the adapter, so the adapter is
     * set first.
     */
    private void setupTabs(List<TabHolder> tabHolders) {
        mTabs.setTabBackground(R.drawable.actionbar_item_bg);
        mTabs.setIndicatorColorResource(R.color.lime200);
        // Converts 15sp to whole pixels. With scaledDensity 1.5, 22.5 + 0.5 truncates to 23.
        int textSize = (int) (15 * getResources().getDisplayMetrics().scaledDensity + 0.5);
        mTabs.setTextSize(textSize);
        mTabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On each page change the strip's vertical shift is reset to 0, undoing any offset
                // applied through getTabStrip.
                mTabs.setTranslationY(0);
            }
        });
        // Keeps two pages on each side of the current one alive, so nearby tabs are not recreated
        // on every swipe.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageMargin(10);
        mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), tabHolders));
        mTabs.setViewPager(mViewPager);
    }

    /**
     * Builds the drawer list once: a header holding orders and taxes entries above the eight
     * MenusAdapter rows. The header takes list position 0, which is why onItemClick subtracts 1.
     * Guests who tap a header entry go to login.
     */
    private void setupHeader() {
        mAdapter = new MenusAdapter(this);
        mHeader = getLayoutInflater().inflate(R.layout.drawer_header, null);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonHelper.isLoggedIn()) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else {
                    switch (view.getId()) {
                        case R.id.my_taxs:
                            startActivity(PayTaxList.newIntent(HomeActivity.this));
                            break;
                        case R.id.my_orders:
                        // Any other header view with this listener falls through to the orders
                        // screen.
                        default:
                            startActivity(new Intent(HomeActivity.this, OrdersPagerActivity.class));
                            break;
                    }
                }
            }
        };
        mMyOrdersBudge = (CircleView) mHeader.findViewById(R.id.my_orders).findViewById(R.id.badge);
        mTaxsBadge = mHeader.findViewById(R.id.my_taxs).findViewById(R.id.badge);
        mFlashGroupBudge = mHeader.findViewById(R.id.my_flash_group).findViewById(R.id.badge);
        mHeader.findViewById(R.id.my_orders).setOnClickListener(listener);
        mHeader.findViewById(R.id.my_taxs).setOnClickListener(listener);
        mList.setDivider(null);
        // The header is added before setAdapter, which older platform versions require.
        mList.addHeaderView(mHeader);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
        injectBudge();
    }

    /**
     * Only for logged-in users, fetches order stats. It shows the orders badge when num_waiting is
     * positive and the taxes badge when num_tax_pending is positive. Missing fields read as 0
     * through optInt, so the badges are left as they are.
     */
    private void injectBudge() {
        if (CommonHelper.isLoggedIn()) {
            DaldeRio.getApplication().getRequestQueue().add(new VolleyRequest(this, UserAPI.getUserOrderStats(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.d(TAG, "xx" + jsonObject);
                    int num_orders = jsonObject.optInt("num_waiting");
                    if (num_orders > 0) {
                        mMyOrdersBudge.setVisibility(View.VISIBLE);
                    }
                    int num_tax_pending = jsonObject.optInt("num_tax_pending");
                    if (num_tax_pending > 0) {
                        mTaxsBadge.setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    VolleyHelper.errorToast(HomeActivity.this, volleyError);
                }
            }));
        }
    }

    /**
     * This activity is the drawer listener, and its callbacks forward to the toggle created here.
     * The two string ids are the toggle's open and close accessibility descriptions.
     */
    private void setupDrawer() {
        mDrawerLayout.setDrawerListener(this);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        mDrawerLayout.setDrawerTitle(GravityCompat.START, getString(R.string.profile));

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.ok,
                R.string.no);
        setupHeader();
    }

    /**
     * Each resume retries tab expansion, redraws the header and cart badge from the stored login
     * state, and registers for the load-done broadcast. The coupon dialog is shown when
     * showBlackCoupon allows it and is dismissed by tapping its view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        expandTabsLazily();
        setupHeader(CommonHelper.isLoggedIn());
        AnalyticsProxy.onResume(this, null, null);
        LocalBroadcastManager.getInstance(this).registerReceiver(mLoadResourceDoneReceiver, new IntentFilter("action_load_resource_done"));
        if (CommonHelper.showBlackCoupon()) {
            View view = getLayoutInflater().inflate(R.layout.black5_coupon, null);
            final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The transparent window background leaves only the inflated coupon layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            CommonHelper.disableBlack5Coupon();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsProxy.onPause(this, null, null);
        // Pairs with the registration in onResume, so the receiver never runs while the activity
        // is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoadResourceDoneReceiver);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's indicator with the drawer's restored open or closed state once
        // creation is complete.
        mDrawerToggle.syncState();
    }

    /**
     * Nothing extra is saved; tabs and header are rebuilt by onCreate and onResume.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The toggle handles the home button first, opening or closing the drawer. Search and settings
     * start their activities and still fall through to super, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.search:
                startActivity(new Intent(this, SearchHomeInputActivity.class));
                break;
            case R.id.settings:
                startActivity(PrefsFragment.createIntent(this));
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The four drawer callbacks pass straight to the toggle so its indicator follows the drawer's
     * movement.
     */
    @Override
    public void onDrawerSlide(View view, float v) {
        mDrawerToggle.onDrawerSlide(view, v);
    }

    @Override
    public void onDrawerOpened(View view) {
        mDrawerToggle.onDrawerOpened(view);
    }

    @Override
    public void onDrawerClosed(View view) {
        mDrawerToggle.onDrawerClosed(view);
    }

    @Override
    public void onDrawerStateChanged(int i) {
        mDrawerToggle.onDrawerStateChanged(i);
    }

    /**
     * Back closes an open drawer first and only leaves the screen when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(mDrawer)) {
            mDrawerLayout.closeDrawer(mDrawer);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued from worker threads so the handler does not touch views of a
        // destroyed activity.
        mHandler.removeMessages(FLAG_EXPAND_TABS);
        mHandler.removeMessages(FLAG_SETUP_TABS);
    }

    /**
     * position counts the header as 0, so position - 1 is the MenusAdapter row. For example,
     * tapping addresses gives 8, which becomes 7. Guests may open favorites; every other row sends
     * them to login. Logged-in users on rows 2, 5 and 7 start their own intents and return, and
     * unmatched rows such as the dividers return without starting anything. The drawer closes in
     * every case.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        mDrawerLayout.closeDrawer(mDrawer);
        Intent intent = new Intent();
        if (!CommonHelper.isLoggedIn()) {
            switch (position - 1) {
                case 4:
                    intent = FavorsFragment.createIntent(this);
                    break;
                default:
                    intent.setClass(this, LoginActivity.class);
            }
        } else {
            switch (position - 1) {
                case 0:
                    intent.setClass(this, CashListActivity.class);
                    break;
                case 1:
                    // type 7: my coins page
                    intent.setClass(this, FragmentActivity.class)
                            .putExtra("type", 7);
                    break;
                case 2:
                    startActivity(MyCouponsFragment.createIntent(this));
                    return;
                case 4:
                    intent = FavorsFragment.createIntent(this);
                    break;
                case 5:
                    startActivity(FragmentActivity.createIntent(this, TalentsFragment.class, null));
                    return;
                case 7:
                    startActivity(AddressManagementFragment.newIntent(this, AddressManagementFragment.ViewMode.Edit));
                    return;
                default:
                    return;
            }
        }
        startActivity(intent);
    }

    /**
     * A change to Cookie switches the header to the profile section when the new value is
     * non-empty, or to the login section otherwise. The menu is then redrawn, since its figures
     * depend on login. Changes to coins, cash or num_coupons only redraw the menu rows.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("Cookie")) {
            if (!TextUtils.isEmpty(sharedPreferences.getString(key, null))) {
                Log.d(TAG, "login");
                setupHeader(true);
            } else {
                Log.d(TAG, "logout");
                setupHeader(false);
            }
            mAdapter.notifyDataSetChanged();
        } else if ("coins".equals(key) ||
                "cash".equals(key) ||
                "num_coupons".equals(key)) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows either the profile section (rounded avatar, name, level) or the login section, then
     * updates the cart badge. The level is an index into R.array.levels that defaults to 0 when
     * unset, so level 2 shows the third entry. This method reads mCartBadge, so injectCartBadge
     * must have run first.
     */
    private void setupHeader(boolean login) {
        if (login) {
            mLoginSection.setVisibility(View.GONE);
            RoundedTransformation roundedTransformation =
                    new RoundedTransformation(getResources().getDimensionPixelSize(R.dimen.round_radius), 0);
            SharedPreferences pref = DaldeRio.getApplication().getPreferences();
            String url = pref.getString("avatar_url", null);
            Picasso
                    .with(this)
                    .load(url)
                    .transform(roundedTransformation)
                    .fit()
                    .into(mAvatar);
            mNickname.setText(pref.getString("name", null));
            mLevel.setText(getResources().getStringArray(R.array.levels)[pref.getInt("level", 0)]);
            mLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(HomeActivity.this, MobileWebActivity.class)
                            .putExtra("link", "http://m.shop.example/#level_info"));
                }
            });
            mProfileSection.setVisibility(View.VISIBLE);
        } else {
            mProfileSection.setVisibility(View.GONE);
            mLoginSection.setVisibility(View.VISIBLE);
        }
        // The badge is updated and shown when the count is positive, and hidden otherwise.
        int entriesCount = CommonHelper.getCartEntriesCount();
        if (entriesCount > 0) {
            mCartBadge.setText(String.valueOf(entriesCount));
            mCartBadge.show();
        } else {
            mCartBadge.hide();
        }
    }

    @OnClick({
            R.id.login,
            R.id.signup
    })
    void guestOption(View view) {
        switch (view.getId()) {
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.signup:
                // type 2: registration page
                Intent intent = new Intent(this, FragmentActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    public PagerSlidingTabStrip getTabStrip() {
        return mTabs;
    }

    /**
     * One pager tab: its title, the fragment class HomePagerAdapter instantiates, and optional
     * arguments, which are null for the home and brands tabs.
     */
    public static class TabHolder {
        public String title;
        public Class<? extends Fragment> fragmentClass;
        public Bundle args;

        TabHolder(String title, Class<? extends Fragment> fragmentClass, Bundle args) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    /**
     * Keeps a reference to the list it is given, not a copy, so appending to tabs and then
     * notifying grows the pager.
     */
    private static class HomePagerAdapter extends FragmentStatePagerAdapter {
        private List<TabHolder> mTabHolders;

        public HomePagerAdapter(FragmentManager fm, List<TabHolder> tabHolders) {
            super(fm);
            this.mTabHolders = tabHolders;
        }

        @Override
        public Fragment getItem(int i) {
            TabHolder tabHolder = mTabHolders.get(i);
            Fragment fragment;
            try {
                fragment = tabHolder.fragmentClass.newInstance();
            } catch (Exception e) {
                Log.wtf(TAG, e);
                return new Fragment();
            }
            if (tabHolder.args != null) {
                fragment.setArguments(tabHolder.args);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mTabHolders.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabHolders.get(position).title;
        }
    }

    /**
     * A fixed eight-row drawer menu that ignores the ArrayAdapter's stored items. getView inflates
     * a new row on every call instead of reusing the recycled view.
     */
    static class MenusAdapter extends ArrayAdapter {
        private LayoutInflater mInflater;
        /**
         * Read on every getView, so the figures reflect the latest stored values.
         */
        private SharedPreferences mPref = DaldeRio.getApplication().getPreferences();

        public MenusAdapter(Context context) {
            super(context, 0);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return 8;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the list consult isEnabled for each row.
            return false;
        }

        @Override
        public boolean isEnabled(int i) {
            // Rows 3 and 6 are divider lines and cannot be clicked.
            return i != 3 && i != 6;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View row = view;
            // Here, logged in means both the Cookie and id keys exist. For guests the secondary
            // texts stay unset.
            boolean hasLoginned = mPref.contains("Cookie") && mPref.contains("id");
            switch (position) {
                case 0:
                    HorizontalThreeLineText myMommyCash = (HorizontalThreeLineText) mInflater.inflate(R.layout.drawer_item_row, parent, false);
                    row = myMommyCash;
                    myMommyCash.getIcon().setImageResource(R.drawable.ic_drawer_wallet);
                    myMommyCash.getPrimaryText().setText(getContext().getString(R.string.my_wallet));
                    myMommyCash.getPrimaryText().setTextColor(getContext().getResources().getColor(R.color.app_color));
                    if (hasLoginned) {
                        myMommyCash.getSecondaryText().setText(String.valueOf(mPref.getInt("cash", 0)));
                        myMommyCash.getSecondaryText().setTextColor(getContext().getResources().getColor(R.color.app_color));
                    }
                    break;
                case 1:
                    HorizontalThreeLineText myCoin = (HorizontalThreeLineText) mInflater.inflate(R.layout.drawer_item_row, parent, false);
                    row = myCoin;
                    myCoin.getIcon().setImageResource(R.drawable.ic_drawer_coins);
                    myCoin.getPrimaryText().setText(getContext().getString(R.string.coins));
                    if (hasLoginned) {
                        myCoin.getSecondaryText().setText(String.valueOf(mPref.getInt("coins", 0)));
                    }
                    break;
                case 2:
                    HorizontalThreeLineText myOffers = (HorizontalThreeLineText) mInflater.inflate(R.layout.drawer_item_row, parent, false);
                    row = myOffers;
                    myOffers.getIcon().setBackgroundResource(R.drawable.ic_drawer_coupon);
                    myOffers.getPrimaryText().setText(getContext().getString(R.string.offer));
                    if (hasLoginned) {
                        // The num_of_coupons format string receives the stored coupon count, 0
                        // when unset.
                        myOffers.getSecondaryText().setText(getContext().getString(R.string.num_of_coupons, mPref.getInt("num_coupons", 0)));
                    }
                    break;
                case 3:
                    row = getDivider(parent);
                    break;
                case 4:
                    HorizontalThreeLineText myFavors = (HorizontalThreeLineText) mInflater.inflate(R.layout.drawer_item_row, parent, false);
                    row = myFavors;
                    myFavors.getIcon().setImageResource(R.drawable.ic_drawer_fav);
                    myFavors.getPrimaryText().setText(getContext().getString(R.string.my_favors));
                    break;
                case 5:
                    HorizontalThreeLineText myFollowings = (HorizontalThreeLineText) mInflater.inflate(R.layout.drawer_item_row, parent, false);
                    row = myFollowings;
                    myFollowings.getIcon().setImageResource(R.drawable.ic_drawer_my_followings);
                    myFollowings.getPrimaryText().setText(getContext().getString(R.string.my_followings));
                    break;
                case 6:
                    row = getDivider(parent);
                    break;
                case 7:
                    HorizontalThreeLineText myAddresses = (HorizontalThreeLineText) mInflater.inflate(R.layout.drawer_item_row, parent, false);
                    row = myAddresses;
                    myAddresses.getIcon().setImageResource(R.drawable.ic_drawer_address);
                    myAddresses.getPrimaryText().setText(getContext().getString(R.string.address_manage));
                    break;
            }
            return row;
        }

        private View getDivider(ViewGroup parent) {
            // A divider row is a separate inflated divider_line layout, not a menu row.
            return mInflater.inflate(R.layout.divider_line, parent, false);
        }
    }
}
