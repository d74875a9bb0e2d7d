/*
 * Shows the user's profile as a RecyclerView driven by ProfileAdapter and forwards user actions to
 * its ProfilePresenter. onViewCreated builds the adapter from a stored preference and any saved
 * fans-row flag, asks the presenter to load data, then makes the presenter the row listener. The
 * presenter reports back through the package-private update methods, which change the adapter and
 * the order badges and tolerate a null adapter. The fragment tracks the unpaid order count itself,
 * so increments and decrements adjust the badge without a reload. A one-time overlay can be laid
 * over the whole window and removes itself when tapped.
 */
package com.dalderio.android.account.profile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.widget.BadgeView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

@SuppressWarnings({"UnusedDeclaration"})
public class ProfileFragment extends BaseFragment
        implements View.OnClickListener {

    @InjectView(R.id.recycler)
    RecyclerView mRecycler;

    private ProfileAdapter adapter;
    // Mirrors the unpaid badge's number. It changes only while that badge exists, so the count
    // stays 0 until the header has been created.
    private int unpaidOrderCount = 0;
    protected boolean hasShownFansBadge;

    @Override
    protected FragmentPresenter createPresenter() {
        return newProfilePresenter();
    }

    protected ProfilePresenter newProfilePresenter() {
        return new ProfilePresenter(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecycler.setLayoutManager(layoutManager);

        // The stored flag makes the fans dot show only until it has been seen once.
        SharedPreferences pref = DaldeRio.getInstance().getSharedPreferences("profile_pref", Context.MODE_PRIVATE);
        hasShownFansBadge = pref.getBoolean("has_shown_fans_badge", false);
        adapter = new ProfileAdapter(getActivity(), this, hasShownFansBadge);
        // A restored value replaces the global switch the constructor read. It reaches the
        // positions only when updateProfileData rebuilds the type mapping.
        if(savedInstanceState != null) {
            adapter.setShowFansGroup(savedInstanceState.getBoolean("show_fans_group", false));
        }
        mRecycler.setAdapter(adapter);
        // The decoration takes the adapter as its size provider, so the adapter must be assigned
        // before this runs.
        mRecycler.addItemDecoration(createDividerDecoration());
        // With no animator, notifyItemChanged rebinds rows in place instead of cross-fading them.
        mRecycler.setItemAnimator(null);

        ((ProfilePresenter) presenter).refreshProfile();
        ((ProfilePresenter) presenter).maybeShowFansHint();
        // Must follow adapter creation, because setRowClickListener does nothing while the adapter
        // is null.
        setRowClickListener((ProfileFragment$onProfileRowClickedListener) presenter);
    }

    @Override
    public void onDestroyView() {
        // Clears the header's injected views before the base class tears the view down. The header
        // exists only once position 0 has been created.
        if(adapter != null && adapter.getHeaderView() != null) {
            adapter.getHeaderView().unbindViews();
        }

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(outState != null && adapter != null) {
            outState.putBoolean("show_fans_group", adapter.isShowFansGroup());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // The ids match the header views wired in ProfileAdapter.onBindViewHolder. Other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.settings:
                ((ProfilePresenter) presenter).openSettings(v.getContext());
                break;

            case R.id.avatar:
                ((ProfilePresenter) presenter).openProfileModify(v.getContext());
                break;

            case R.id.order_unpaid:
                ((ProfilePresenter) presenter).openUnpaidOrders(v.getContext());
                break;

            case R.id.order_processing:
                ((ProfilePresenter) presenter).openProcessingOrders(v.getContext());
                break;

            case R.id.order_done:
                ((ProfilePresenter) presenter).openDoneOrders(v.getContext());
                break;

            case R.id.order_all:
                ((ProfilePresenter) presenter).openAllOrders(v.getContext());
                break;

            case R.id.checkin:
                ((ProfilePresenter) presenter).openSignInPage(v.getContext());
                break;
        }
    }

    void updateAvatarUrl(String url) {
        if(adapter != null) {
            adapter.setAvatarUrl(url);
        }
    }

    void updateUserName(String name) {
        if(adapter != null) {
            adapter.setUserName(name);
        }
    }

    void refreshRow(int rowIndex) {
        adapter.refreshRow(rowIndex);
    }

    // The type mapping is rebuilt first, so positions follow the current fans flag. The single
    // full refresh then rebinds every row with the new cash and invite state.
    void updateProfileData(int cash, boolean invited) {
        if(adapter != null) {
            adapter.rebuildTypeMapper();
            adapter.setFansInvited(invited);
            adapter.setCash(cash);
            adapter.notifyDataSetChanged();
        }
    }

    void markFansBadgeShown() {
        if(adapter != null) {
            adapter.markFansBadgeShown();
        }
    }

    @SuppressWarnings("deprecation")
    void updateBadgeCounts(int unpaid, int processing) {
        if(adapter == null) {
            return;
        }

        BadgeView unpaidBadge = adapter.getOrderUnpaidBadge();
        BadgeView processingBadge = adapter.getOrderProcessingBadge();

        // For example, unpaid 3 shows "3", and unpaid 0 hides the badge. The count is remembered
        // only when the badge exists.
        if(unpaidBadge != null) {
            unpaidOrderCount = unpaid;
            if(unpaid > 0) {
                unpaidBadge.setBadgeText(unpaid);
                unpaidBadge.show();
            } else {
                unpaidBadge.hide();
            }
        }
        if(processingBadge != null) {
            if(processing > 0) {
                processingBadge.setBadgeText(processing);
                processingBadge.show();
            } else {
                processingBadge.hide();
            }
        }
    }

    void decrementOrderCount() {
        if(adapter == null) {
            return;
        }

        BadgeView unpaidBadge = adapter.getOrderUnpaidBadge();
        if(unpaidBadge != null) {
            // Going from 1 to 0 hides the badge, and any count of 0 or less also hides it.
            unpaidOrderCount--;
            if(unpaidOrderCount > 0) {
                unpaidBadge.setBadgeText(unpaidOrderCount);
                unpaidBadge.show();
            } else {
                unpaidBadge.hide();
            }
        }
    }

    void incrementOrderCount() {
        if(adapter == null) {
            return;
        }

        BadgeView unpaidBadge = adapter.getOrderUnpaidBadge();
        if(unpaidBadge != null) {
            // Always shows the badge after incrementing, because the count is at least 1 whenever
            // it starts from 0 or more.
            unpaidOrderCount++;
            unpaidBadge.setBadgeText(unpaidOrderCount);
            if(!unpaidBadge.isShown()) {
                unpaidBadge.show();
            }
        }
    }

    void setRowClickListener(ProfileFragment$onProfileRowClickedListener listener) {
        if(adapter != null) {
            adapter.setRowClickListener(listener);
        }
    }

    private RecyclerView.ItemDecoration createDividerDecoration() {
        // showLastDivider also draws a divider under the final row, sized by the adapter like the
        // others.
        return new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0xffe8e8e8)
                .sizeProvider(adapter)
                .showLastDivider()
                .build();
    }

    public void showOverlayView() {
        Activity activity = getActivity();
        View view = activity.getWindow().getDecorView();
        // The overlay is added only when the window's decor view is a FrameLayout, and only then
        // is the hint recorded as shown.
        if (view instanceof FrameLayout) {
            FrameLayout decorView = (FrameLayout) view;
            View overlay = LayoutInflater.from(getContext()).inflate(R.layout.fragment_profile_overlay, decorView, false);
            // A tap on the overlay detaches it from the decor view.
            overlay.setOnClickListener(clicked -> removeFromParent(overlay, clicked));

            decorView.addView(overlay);
            ((ProfilePresenter) presenter).markHintShown();
        }
    }

    static void removeFromParent(View view, View clickedView) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
