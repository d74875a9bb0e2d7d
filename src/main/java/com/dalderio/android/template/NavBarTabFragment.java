/*
 * Shows a page whose title bar, share action and tab pager are built from a JSON response that
 * NavBarTabPresenter fetches. onViewCreated builds the loading/content/error controller and the
 * Lightning helper, then asks the presenter to load. The presenter's callback then calls back into
 * setToolbar or setTitle, showShareButton, renderNavBar and the show methods. toolbarInjector,
 * pagerAdapter and lightning are shared between these calls and the lifecycle overrides, which
 * start, stop and release Lightning's pagers along with the fragment.
 */
package com.dalderio.android.template;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.hybrid.Lightning;
import com.dalderio.android.hybrid.LightningNavBarStatePagerAdapter;

import org.velrenex.lightning.hybrid.LightningToolbar;
import org.json.JSONObject;

import timber.log.Timber;

public class NavBarTabFragment extends BaseFragment {

  @InjectView(R.id.content_area) LinearLayout mContentView;
  @InjectView(R.id.error_view) View mErrorView;
  @InjectView(R.id.tabs) TabLayout mTabs;
  @InjectView(R.id.pager) ViewPager mPager;
  @InjectView(R.id.title_bar_layout) LinearLayout titleBarLayout;

  private LceeController lceeController;
  private iOSStyleToolbarInjector toolbarInjector;
  private LightningNavBarStatePagerAdapter pagerAdapter;
  private Lightning lightning;

  public NavBarTabFragment() {

  }

  @Override protected FragmentPresenter createPresenter() {
    return newPresenter();
  }

  @Override protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_empty_nav_bar, container, false);
  }

  protected NavBarTabPresenter newPresenter() {
    return new NavBarTabPresenter(this);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The controller is built before loadData is called below, because the presenter's callbacks
    // reach it through getLceeController.
    lceeController = LceeController.builder()
      .setContentView(mContentView)
      .setLoadingView(view.findViewById(R.id.progress))
      .setErrorView(mErrorView)
      .build();
    // Tapping the error view sends the same request again through the presenter.
    mErrorView.setOnClickListener(this::onRetryClick);

    // Create Lightning
    lightning = Lightning.create(getActivity())
      .setTag(getClass().getSimpleName());

    ((NavBarTabPresenter) presenter).loadData();
  }

  private void onRetryClick(View view) {
    if (presenter != null) {
      ((NavBarTabPresenter) presenter).loadData();
    }
  }

  /**
   * Replaces any earlier title bar by unbinding the old injector before a new one is built. A null
   * toolbar removes the old injector and builds nothing. If createIn throws, toolbarInjector stays
   * null, and showShareButton later adds no share action.
   */
  protected void setToolbar(@Nullable LightningToolbar toolbar) {
    if (toolbarInjector != null) {
      toolbarInjector.unbind();
      toolbarInjector = null;
    }
    if (toolbar != null) {
      titleBarLayout.setVisibility(View.VISIBLE);

      iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
      builder.setTitle(toolbar.title);
      builder.setTitleColor(0xFF4D4D4D);
      builder.setBackNavEnabled(toolbar.homeAsUp);

      try {
        toolbarInjector = builder.createIn(titleBarLayout);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Works like setToolbar but takes a plain string and always enables back navigation. The
   * presenter uses it when the response has no toolbar object.
   */
  protected void setTitle(String title) {
    if (toolbarInjector != null) {
      toolbarInjector.unbind();
      toolbarInjector = null;
    }
    titleBarLayout.setVisibility(View.VISIBLE);

    iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
    builder.setTitle(title);
    builder.setTitleColor(0xFF4D4D4D);
    builder.setBackNavEnabled(true);

    try {
      toolbarInjector = builder.createIn(titleBarLayout);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Adds the share action only when a title bar exists. The shareId and shareType parameters are
   * not read here; the click goes to the presenter, which holds those values.
   */
  void showShareButton(LightningToolbar toolbar, String shareId, String shareType) {
    if (toolbar != null && toolbarInjector != null) {
      try {
        // Add common share menu
        toolbarInjector.addAction(R.id.action_share, R.drawable.ic_share, this::onShareClick);
      } catch (Throwable e) {
        Timber.e(e, "error when parse share: %s", shareType);
      }
    }
  }

  private void onShareClick(View v) {
    ((NavBarTabPresenter) presenter).share();
  }

  @Override
  public void onPause() {
    if (lightning != null) {
      lightning.stopPagers();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    if (lightning != null) {
      lightning.startPagers();
    }
    super.onResume();
  }

  @Override
  public void onStart() {
    if (lightning != null) {
      lightning.onResume();
    }
    super.onStart();
  }

  @Override
  public void onStop() {
    if (lightning != null) {
      lightning.onPause();
    }
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    // Releases Lightning and clears the scroll listeners on the RecyclerView it finds inside the
    // content area, so that listeners added to it are dropped along with the view.
    if (lightning != null) {
      lightning.release();

      RecyclerView recyclerView = lightning.findRecyclerView(mContentView);
      if (recyclerView != null) {
        recyclerView.clearOnScrollListeners();
      }
    }
    // Resetting the adapter reopens renderNavBar's one-time guard, so a new view builds its tabs
    // again.
    pagerAdapter = null;
    super.onDestroyView();
  }

  LceeController getLceeController() {
    return lceeController;
  }

  /**
   * Runs at most once per view: the first call sets pagerAdapter and later calls change nothing
   * until the view is destroyed. It also
   * needs a non-null response and the lightning set in onViewCreated.
   */
  void renderNavBar(JSONObject contentJson) {
    if (contentJson != null && lightning != null && pagerAdapter == null) {

      // Create pager container
      pagerAdapter = new LightningNavBarStatePagerAdapter(getChildFragmentManager());
      mPager.setAdapter(pagerAdapter);
      mTabs.setupWithViewPager(mPager);

      // Load nav-bar configurations
      if (!contentJson.isNull("navbar")) {
        pagerAdapter.loadTabs(contentJson.optJSONArray("navbar"));
        // More than four tabs switch the strip to centred, scrollable mode. For example, five tabs
        // scroll, while exactly four keep the layout's default mode.
        if (pagerAdapter.getCount() > 4) {
          // Setup scrollable tabs
          mTabs.setTabGravity(TabLayout.GRAVITY_CENTER);
          mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
      }

      // set selected tab
      int selectedIndex = pagerAdapter.getSelectedIndex();
      // Index 0 is left to the default selection. An index past the last tab, such as 7 with five
      // tabs, is ignored rather than passed to getTabAt.
      if (selectedIndex != 0 && selectedIndex < mTabs.getTabCount()) {
        mTabs.getTabAt(selectedIndex).select();
      }

      // show tab
      if (pagerAdapter.getCount() > 1) {
        mTabs.setVisibility(View.VISIBLE);
      }

      // Listen to tab click events
      mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          mPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
      });
    }
  }

  void showContent() {
    lceeController.showContent();
  }

  public void showToast(String error) {
    if (error != null) {
      ToastUtils.showShortCentered(error);
    }
  }
}
