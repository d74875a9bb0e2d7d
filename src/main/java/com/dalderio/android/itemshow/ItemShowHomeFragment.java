/*
 * Drives the item-show home screen: a three-page ViewPager kept in step with a three-button
 * RadioGroup, an optional back arrow and a camera button. Swiping checks the matching tab, and
 * checking a tab scrolls the pager. Both listeners are attached only between onStart and onStop.
 * Selecting a page also posts a quick-return Show event so the toolbar slides back into view. The
 * presenter calls notifyAdapterChanged after a login change to rebuild the pages.
 */
package com.dalderio.android.itemshow;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.camera.PickPhotoActivity;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.widget.QuickReturnRecyclerOnScrollListener;

import de.greenrobot.event.EventBus;

public class ItemShowHomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Key for the boolean that newInstance stores and onViewCreated reads to decide whether the
     * back arrow is shown.
     */
    private static String ARG_SHOW_BACK_NAV = "show_back_nav";

    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.back_nav) ImageView backNav;
    @InjectView(R.id.tab_group) RadioGroup tabGroup;
    @InjectView(R.id.pager) ViewPager viewPager;
    @InjectView(R.id.fab) ImageView fab;
    @InjectViews({R.id.view_item_show_home_fragment, R.id.view_item_show_home_fragment_2, R.id.view_item_show_home_fragment_3}) RadioButton[] tabs;

    private ItemShowHomeFragment$HomeFragmentAdapter adapter;
    private boolean isLoaded = false;

    @Override
    protected FragmentPresenter createPresenter() {
        return createHomePresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_show_home, container, false);
    }

    protected ItemShowHomePresenter createHomePresenter() {
        return new ItemShowHomePresenter(this, MomosoApiService.createRepository(ItemShowAPI.class, getClass().getName()));
    }

    public static Fragment newInstance(Context context, boolean showBackNav) {
        Fragment fragment = new ItemShowHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SHOW_BACK_NAV, showBackNav);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With three pages, a limit of 2 keeps every page alive: from page 0, pages 1 and 2 both
        // stay attached.
        viewPager.setOffscreenPageLimit(2);
        adapter = new ItemShowHomeFragment$HomeFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Listeners are not attached yet, so this initial selection fires neither onPageSelected
        // nor onCheckedChanged.
        viewPager.setCurrentItem(0);
        tabs[0].setChecked(true);

        // Missing arguments or a missing key both leave the back arrow hidden.
        if (null != getArguments() && getArguments().getBoolean(ARG_SHOW_BACK_NAV, false)) {
            backNav.setVisibility(View.VISIBLE);
        } else {
            backNav.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        viewPager.addOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onStop() {
        // Removed before super.onStop, so no tab or page callback reaches a stopped fragment.
        tabGroup.setOnCheckedChangeListener(null);
        viewPager.removeOnPageChangeListener(this);

        super.onStop();
    }

    @OnClick
    public void onBackNavClick(View view) {
        // Only the back_nav id finishes the host activity; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.back_nav:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @OnClick
    public void onCameraClick(View view) {
        DaldeRioAnalytics.actionNamed("camera_click").send();
        // The tap is logged either way. Signed-out users go to sign-in, tagged with this screen's
        // source, instead of the photo picker.
        if (AccountManager.isLoggedIn()) {
            startActivity(PickPhotoActivity.postItemShowIntent(getActivity(), false));
        } else {
            SignInActivity.start(getActivity(), "itemshow_home_camera", null);
        }
    }

    /**
     * Does nothing until onViewCreated has created the adapter.
     */
    void notifyAdapterChanged() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checks only the tab at the selected position. Checking it fires onCheckedChanged, which
        // asks the pager for the page it already shows.
        if (null != tabs) {
            int length = tabs.length;
            for (int i = 0; i < length; i++) {
                tabs[i].setChecked(position == i);
            }
            // 显示 toolbar
            EventBus.getDefault().post(new QuickReturnRecyclerOnScrollListener.QuickReturnEvent(0, QuickReturnRecyclerOnScrollListener.QuickReturnEvent.Action.Show));

            DaldeRioAnalytics.actionNamed("tab_select").put("tab", tabs[position].getText().toString()).send();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int length = tabs.length;
        int group_index = -1;
        // Maps the checked id to its tab index. For example, the id of tabs[2] gives 2 and a
        // smooth scroll to page 2. An id matching no tab leaves -1 and the pager untouched.
        for (int i = 0; i < length; i++) {
            if (tabs[i].getId() == checkedId) {
                group_index = i;
                break;
            }
        }

        if (-1 != group_index) {
            viewPager.setCurrentItem(group_index, true);
        }
    }
}
