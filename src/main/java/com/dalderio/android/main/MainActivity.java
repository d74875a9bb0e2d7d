/*
 * Hosts the main screen: five tab holders built over the injected icons, a MainTabManager that
 * reacts to tab changes, and a content container where fragments are hidden and shown for the tab
 * controller. Every tab change, from a click, a saved index, an intent extra, the price drop hint
 * or a queued event, goes through resetTabIcon. That method sets currentHolder, notifies the
 * weakly held tab listeners, logs analytics and posts CurrentMainTabChangedEvent. The selected
 * index is saved in onSaveInstanceState and read back in onCreate, where surviving fragments go to
 * the tab manager before a tab is chosen.
 */
package com.dalderio.android.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.cart.CartFragment;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.dataobs.ActivityTracker;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.MomosoAnalytics;
import com.dalderio.android.message.MessageManager;
import com.dalderio.android.settings.FeedbackDialogFragment;
import com.dalderio.android.template.HomeTabFragment;
import com.dalderio.android.widget.AnchorHintView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements View.OnClickListener, MainTabDisplay {


    @InjectView(R.id.main_tab_home)
    ImageView mTabHome;
    @InjectView(R.id.main_tab_search)
    ImageView mTabSearch;
    @InjectView(R.id.main_tab_item_show)
    ImageView mTabItemshow;
    @InjectView(R.id.main_tab_cart)
    ImageView mTabCart;
    @InjectView(R.id.main_tab_profile)
    ImageView mTabProfile;
    @InjectView(R.id.main_tab_container)
    View mTabContainer;
    @InjectView(R.id.price_drop_hint)
    AnchorHintView mPriceDropView;
    @InjectView(R.id.main_tab_0)
    ImageView largeTab0;
    @InjectView(R.id.main_tab_1)
    ImageView largeTab1;
    @InjectView(R.id.main_tab_2)
    ImageView largeTab2;
    @InjectView(R.id.main_tab_3)
    ImageView largeTab3;
    @InjectView(R.id.main_tab_4)
    ImageView largeTab4;

    private MainTabManager tabManager;
    private QuitController quitController;
    /**
     * Holders are keyed 0 to 4 with no gaps, so size() also serves as the upper bound for the
     * index checks below.
     */
    private SparseArray<MainActivity$TabViewHolder> tabHolders = new SparseArray<>(5);
    private MainActivity$TabViewHolder currentHolder;
    /**
     * Weak references keep the activity from holding listeners alive; cleared entries are pruned
     * while adding and notifying.
     */
    private ArrayList<WeakReference<MainTabDisplay$OnTabClickListener>> tabClickListeners = new ArrayList<>(2);
    /**
     * Tab queued by ReceiveTabChangedEvent; onResume applies it and sets this back to -1.
     */
    private int pendingTabIndex = -1;
    /**
     * Tab index read from saved state, or -1 on a fresh start.
     */
    private int savedTabIndex = -1;
    private boolean restoringFromState = false;

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * start MainActivity
     */
    public static void startMainActivity(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(HomeTabFragment.class, context.getClass().getSimpleName());
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * clear activities above MainActivity and bring it to front
     */
    public static void startMainActivityClearTop(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(HomeTabFragment.class, context.getClass().getSimpleName());
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP lets an existing MainActivity receive this intent in
     * onNewIntent instead of being recreated; extra.index names the tab to open.
     */
    public static void startMainActivityAtTab(@NonNull Context context, int tabIndex) {
        DaldeRioAnalytics.sourceFor(HomeTabFragment.class, context.getClass().getSimpleName());
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra.index", tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    protected MainPresenter newPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initTabHolders dereferences the injected icons, so the views must be bound before this
        // runs; the tab manager is created once and registered as a tab listener.
        initTabHolders();

        if (tabManager == null) {
            tabManager = new MainTabManager(this);
        }
        addOnTabClickListener(tabManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A saved state marks this as a recreation; the stored index is whatever
        // onSaveInstanceState wrote, possibly -1.
        if (savedInstanceState != null) {
            restoringFromState = true;
            savedTabIndex = (int) savedInstanceState.get("tab_active_index");
            Timber.d(" on create savedInstanceState saveTabIndex = %d", savedTabIndex);
        }
        super.onCreate(savedInstanceState);
        observeLayout();

        DaldeRioAnalytics.sourceFor(HomeTabFragment.class, HomeTabFragment.class.getSimpleName());

        // Fragments that survived recreation go to the tab manager so they are reused and hidden
        // rather than added again; this relies on initData having created tabManager.
        if (restoringFromState && savedTabIndex != -1) {
            FragmentManager fm = getSupportFragmentManager();

            tabManager.setFragments((ArrayList<Fragment>) fm.getFragments(), savedTabIndex);
            restoringFromState = false;
        }

        // Selects the saved tab, or home (0) on a fresh start; for example, a saved index of 3
        // reselects the cart tab.
        resetTabIcon(savedTabIndex == -1 ?  0 : savedTabIndex);
        int initIndex = 0;
        if (savedTabIndex != -1){
            initIndex = savedTabIndex;
        }
        setCurrentHolder(initIndex);
        // A fresh start through startMainActivityAtTab then switches to the requested tab.
        if (savedTabIndex == -1) {
            resetTabIcon(getIntent().getIntExtra("extra.index", -1));
        }
        EventBus.getDefault().register(this);

        FeedbackDialogFragment.showIfDue(getSupportFragmentManager());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Switches to the requested tab; a missing extra maps to -1, which has no holder.
        resetTabIcon(intent.getIntExtra("extra.index", -1));
    }

    private void setCurrentHolder(int index) {
        currentHolder = tabHolders.get(index);
    }

    private void initTabHolders() {
        tabHolders.put(0, new MainActivity$TabViewHolder(0, mTabHome, largeTab0, this));
        tabHolders.put(1, new MainActivity$TabViewHolder (1, mTabSearch, largeTab1, this));
        tabHolders.put(2, new MainActivity$TabViewHolder(2, mTabItemshow, largeTab2, this));
        tabHolders.put(3, new MainActivity$TabViewHolder(3, mTabCart, largeTab3, this));
        tabHolders.put(4, new MainActivity$TabViewHolder(4, mTabProfile, largeTab4, this));
    }

    /**
     * One-shot layout listener. After the tab bar's first layout it places the hint anchor seven
     * columns of a ten-column grid in (7 × 36 = 252 pixels for a 36-pixel column) and fetches the
     * price drop total. It then removes itself so this runs only once.
     */
    private void observeLayout() {
        mTabHome.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int offset = UIUtils.getColumnWidth(MainActivity.this, 10, 0, 0f);
                mPriceDropView.setAnchorOffset(0, offset * 7);
                ((MainPresenter) presenter).fetchTotalDropping();
                ViewHelper.removeOnGlobalLayoutListener(mTabHome, this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A tab queued by ReceiveTabChangedEvent is switched to here, then cleared so it applies
        // only once.
        if (pendingTabIndex != -1) {
            resetTabIcon(pendingTabIndex);
            pendingTabIndex = -1;
        }
        // Posts leavingApp as false on every resume; onPause posts true only when isLeavingApp
        // holds.
        EventBus.getDefault().post(new MainActivityStatusChangedEvent(false));

        tabManager.refreshIfStale();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isLeavingApp()) {
            EventBus.getDefault().post(new MainActivityStatusChangedEvent(true));
        }
    }

    private boolean isLeavingApp() {
        // True only when MainActivity is the single tracked activity and is the first one.
        return ActivityTracker.getInstance().purgeAndCount() == 1 &&
                ActivityTracker.getInstance().isFirstActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: tab listeners, tab manager, holders (after which
        // getTabCount is 0 and every index check fails), message thread, then the event
        // subscription.
        clearTabListeners();
        tabManager.release();
        tabHolders.clear();
        MessageManager.getInstance().stopThread();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void resetTabIcon(int index) {
        // An index without a holder, such as -1 from a missing intent extra, is ignored: nothing
        // changes and no event is posted.
        MainActivity$TabViewHolder holder = tabHolders.get(index);

        if (holder != null) {
            currentHolder = holder;
            String tabName = "";
            switch (holder.index) {
                case 0:
                    tabName = "home";
                    break;
                case 1:
                    tabName = "search";
                    break;
                case 2:
                    tabName = "show";
                    break;
                case 3:
                    tabName = "cart";
                    break;
                case 4:
                    tabName = "me";
                    break;
            }
            // Listeners such as the tab manager get the visible icon and the index, and the tab is
            // logged under its name, for example index 3 as cart.
            notifyTabClickListeners(holder);
            AnalyticsProxy.newEvent().setCategory("main").setAction("TabBar").addLabel(tabName).track();
            DaldeRioAnalytics.actionNamed("TabBar").put("tab_name", tabName).send();
            MomosoAnalytics.newLog().setCategory("tabbar").setAction(tabName).send();
            EventBus.getDefault().post(new MainActivity$CurrentMainTabChangedEvent(index));
        }
    }

    void showPriceDropHint(String hint) {
        if (mPriceDropView != null) {
            mPriceDropView.setHint(hint);
            mPriceDropView.show();
            // A left tap opens the cart tab, hides the hint and marks the price drop as viewed; a
            // right tap only hides the hint.
            mPriceDropView.setCallback(new AnchorHintView.Callback() {
                @Override
                public void onRightTap() {
                    mPriceDropView.setVisibility(View.GONE);
                }

                @Override
                public void onLeftTap() {
                    resetTabIcon(3);
                    mPriceDropView.setVisibility(View.GONE);

                    if (presenter != null) {
                        ((MainPresenter) presenter).markPriceDropViewed();
                    }
                }
            });
        }
    }

    @Override
    public void switchFragment(Fragment hide, Fragment show) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hide != null) {
            transaction.hide(hide);
        }
        if (show != null) {
            if (!show.isAdded()) {
                transaction.add(R.id.main_content, show);
            }
            if (show.isDetached()) {
                transaction.attach(show);
            }
            transaction.show(show);
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setFragments(ArrayList<Fragment> fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (Fragment fragment : fragments) {
            if(fragment != null){
                transaction.hide(fragment);
            }
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // On the cart tab, the cart fragment may consume the back press; otherwise QuitController,
        // created on first use, decides what back does.
        if (currentHolder.index == 3) {
            Fragment currentFragment = tabManager.getController().getCurrentFragment();
            if (currentFragment instanceof CartFragment) {
                if (((CartFragment) currentFragment).handleBackPressed()) {
                    return;
                }
            }
        }

        if (quitController == null) {
            quitController = new QuitController();
        }

        quitController.onBackPressed(this);
    }

    public static boolean isMainActivity(Activity a) {
        // Requires an exact class match, so a subclass of MainActivity does not count.
        return a != null && MainActivity.class.equals(a.getClass());
    }

    public void onEvent(MainActivity$ReceiveTabChangedEvent e) {
        // Only stores the index; the switch happens in onResume.
        pendingTabIndex = e.tabIndex;
    }

    @Override
    public int getTabCount() {
        return tabHolders.size();
    }

    @Override
    public ImageView getTabIcon(int index) {
        // Returns the visible icon, which is the enlarged one when selected. Out-of-range indices
        // give null, as does every index after onDestroy clears the holders.
        return (index >= 0 && index < tabHolders.size()) ? tabHolders.get(index).getVisibleIcon() : null;
    }

    @Override
    public int getSelectedTab() {
        // Returns -1 until a holder has been chosen.
        return currentHolder == null ? -1 : currentHolder.index;
    }

    public void addOnTabClickListener(@NonNull MainTabDisplay$OnTabClickListener listener) {
        // Drops cleared references while checking, and adds the listener only if no live entry
        // equals it.
        boolean exists = false;
        for (Iterator<WeakReference<MainTabDisplay$OnTabClickListener>> it = tabClickListeners.iterator(); it.hasNext(); ) {
            WeakReference<MainTabDisplay$OnTabClickListener> l = it.next();
            if (l.get() == null) {
                it.remove();
            } else if (listener.equals(l.get())) {
                exists = true;
            }
        }

        if (!exists) {
            tabClickListeners.add(new WeakReference<MainTabDisplay$OnTabClickListener>(listener));
        }
    }

    public void clearTabListeners() {
        tabClickListeners.clear();
    }

    @Override
    public void showBadge(int index) {
        if (index >= 0 && index < tabHolders.size()) {
            tabHolders.get(index).ensureBadge();
        }
    }

    @Override
    public void setTabBigger(int index, boolean bigger) {
        if (index >= 0 && index < tabHolders.size()) {
            tabHolders.get(index).setSelected(bigger);
        }
    }

    @Override
    public void setBadgeCount(int index, int count) {
        if (index >= 0 && index < tabHolders.size()) {
            tabHolders.get(index).setBadgeCount(count);
        }
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Calls each live listener with the tab's visible icon and index, and removes entries whose
     * listener has been collected.
     */
    private void notifyTabClickListeners(MainActivity$TabViewHolder holder) {
        if (holder != null) {
            for (Iterator<WeakReference<MainTabDisplay$OnTabClickListener>> it = tabClickListeners.iterator(); it.hasNext(); ) {
                WeakReference<MainTabDisplay$OnTabClickListener> l = it.next();
                if (l.get() == null) {
                    it.remove();
                } else {
                    l.get().onTabClick(holder.getVisibleIcon(), holder.index);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set by the tab holder identifies which tab icon was clicked; views without that
        // tag are ignored.
        Object tag = v.getTag();

        if (tag instanceof MainActivity$TabViewHolder) {
            currentHolder = (MainActivity$TabViewHolder) tag;

            resetTabIcon(currentHolder.index);
            // Only a click posts OnMainTabTapedEvent; switches made in code post just
            // CurrentMainTabChangedEvent.
            EventBus.getDefault().post(OnMainTabTapedEvent.fromPosition(currentHolder.index));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Stores the selected index, or -1 when none is selected, under the key that onCreate
            // reads back.
            outState.putInt("tab_active_index", getSelectedTab());
        }
        super.onSaveInstanceState(outState);
    }
}
