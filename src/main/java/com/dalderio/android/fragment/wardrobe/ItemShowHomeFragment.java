/*
 * Hosts a two-page ViewPager of item-show timelines, a matching pair of radio tabs, and a toolbar
 * avatar. Checking a tab moves the pager and swiping checks the tab, with both listeners attached
 * only between onResume and onPause. A preferences listener, registered for the fragment's whole
 * life, marks login or avatar changes. The next onResume then rebinds the avatar and rebuilds the
 * pages, so the second page switches between a timeline and a login prompt.
 */
package com.dalderio.android.fragment.wardrobe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.wardrobe.AuthorActionController;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class ItemShowHomeFragment extends MomosoFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    private HomeFragmentAdapter adapter;
    private SharedPreferences preferences;
    private AuthorActionController authorActionController;
    /**
     * Set by the preferences listener even while the fragment is paused, and cleared after
     * onResume has refreshed the avatar and pages.
     */
    private boolean dataChanged = false;

    @Override
    public void onResume() {
        super.onResume();
        if (dataChanged) {
            bindAvatar();
            adapter.notifyDataSetChanged();
            dataChanged = false;
        }
        // Listeners are attached here and removed in onPause, so tab and page events are handled
        // only while the fragment is resumed.
        mViewPager.setOnPageChangeListener(this);
        mTabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewPager.setOnPageChangeListener(null);
        mTabGroup.setOnCheckedChangeListener(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        // Injection must come before initAvatar, which draws into the injected myAvatar view.
        ButterKnife.inject(this, view);
        initAvatar();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        return inflater.inflate(R.layout.fragment_item_show_home_2, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        preferences = DaldeRio.getInstance().getPreferences();
        // Registered here and unregistered in onDestroy, so preference changes made while another
        // screen is in front are still recorded.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        adapter = new HomeFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // Runs before onResume attaches the tab listener, so checking the default tab here does
        // not move the pager.
        mTabSelected.setChecked(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Any checked id other than the circle tab selects page 0.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.wardrobe_tab_circle) {
            mViewPager.setCurrentItem(1, true);
        } else {
            mViewPager.setCurrentItem(0, true);
        }
    }

    /**
     * Loads the saved user's avatar and routes its clicks to the controller when logged in.
     * Otherwise it shows a placeholder whose click opens the login screen through onClick. It
     * reuses the controller created in initAvatar.
     */
    private void bindAvatar() {
        FragmentActivity activity = getActivity();
        if (CommonHelper.isLoggedIn()) {
            User me = User.me(activity);
            CommonHelper.loadImage(activity, me.getAvatarUrl())
                    .tag(this)
                    .fit()
                    .centerCrop()
                    .into(myAvatar);
            authorActionController.bindUser(myAvatar, me);
            myAvatar.setVisibility(View.VISIBLE);
            myAvatar.setOnClickListener(authorActionController);
        } else {
            Picasso.with(activity)
                    .load(R.drawable.item_show_home_fragment_load)
                    .fit()
                    .into(myAvatar);
            myAvatar.setOnClickListener(this);
        }

    }

    /**
     * Creates the AuthorActionController that bindAvatar later reuses, then binds the avatar the
     * same way bindAvatar does.
     */
    private void initAvatar() {
        authorActionController = new AuthorActionController();
        FragmentActivity activity = getActivity();
        if (CommonHelper.isLoggedIn()) {
            User me = User.me(activity);
            CommonHelper.loadImage(activity, me.getAvatarUrl())
                    .tag(this)
                    .fit()
                    .centerCrop()
                    .into(myAvatar);
            authorActionController.bindUser(myAvatar, me);
            myAvatar.setVisibility(View.VISIBLE);
            myAvatar.setOnClickListener(authorActionController);
        } else {
            Picasso.with(activity)
                    .load(R.drawable.item_show_home_fragment_load)
                    .fit()
                    .into(myAvatar);
            myAvatar.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wardrobe_my_avatar:
                // Reached only when logged out, because the logged-in branch hands the avatar's
                // clicks to the controller instead.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // login state or avatar changed: refresh the avatar and pages on next resume
        if (key.equals("Cookie") || key.equals("avatar_url")) {
            // Only the two watched keys set the flag; the refresh itself waits for onResume.
            if (!dataChanged) {
                dataChanged = true;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Timber.d("on page selected, position = %d", position);
        // Keeps the tab row in step with swipes; positions other than 0 and 1 are ignored.
        switch (position) {
            case 0:
                mTabSelected.setChecked(true);
                break;
            case 1:
                mTabCircle.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * FragmentStatePagerAdapter creates a fresh fragment for each position it needs. Position 1
     * depends on the login state at the moment the page is built.
     */
    static class HomeFragmentAdapter extends FragmentStatePagerAdapter {

        public HomeFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MomosoFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new TimeLineFragment();
                    Bundle args1 = new Bundle();
                    // The integer under "timeline_fecher" is what makes the two TimeLineFragment
                    // pages differ.
                    args1.putInt("timeline_fecher", 1024);
                    fragment.setArguments(args1);
                    break;
                case 1:
                    if (CommonHelper.isLoggedIn()) {
                        fragment = new TimeLineFragment();
                        Bundle args = new Bundle();
                        args.putInt("timeline_fecher", 1280);
                        fragment.setArguments(args);
                    } else {
                        // When logged out, page 1 is a prompt with a login button instead of a
                        // timeline.
                        fragment = new LoginRequiredFragment();
                    }
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes notifyDataSetChanged rebuild both pages, so
            // page 1 picks up a new login state.
            return POSITION_NONE;
        }
    }


    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.wardrobe_my_avatar)
    ImageView myAvatar;
    @InjectView(R.id.home_tab)
    RadioGroup mTabGroup;
    @InjectView(R.id.home_view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.wardrobe_tab_circle)
    RadioButton mTabCircle;
    @InjectView(R.id.wardrobe_tab_selected)
    RadioButton mTabSelected;

}
