/*
 * Home screen fragment that shows a tabbed, paged set of pages loaded through HomeTabPresenter,
 * along with a message badge, a search entry, a sign-in hint and event popups. The presenter
 * drives it: it calls showTabs or showLoadError with load results, and setSignInVisible and the
 * badge methods in response to events. The fragment forwards clicks and lifecycle callbacks back.
 * onViewCreated must build the loading/content/error controller and the Lightning instance before
 * the presenter's first load, since the load callbacks read both. One popup Dialog is kept per
 * popupId and released with the view.
 */
package com.dalderio.android.template;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.common.LoginHintPrefs;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.hybrid.Lightning;
import com.dalderio.android.hybrid.LightningFragmentStatePagerAdapter;
import com.dalderio.android.hybrid.LightningHelper;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.message.MessageActivity;
import com.dalderio.android.search.input.SearchHomeInputActivity;
import com.dalderio.android.widget.BadgeView;
import com.dalderio.android.widget.event.BackToTopEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class HomeTabFragment extends BaseFragment implements EventPopupDisplay {

    /**
     * Filled by the view injector from the layout inflated in createView and nulled by its reset,
     * so these are null outside the view's lifetime.
     */
    @InjectView(R.id.fab) View mFab;
    @InjectView(R.id.btn_sign_in) View mBtnSignIn;
    @InjectView(R.id.sign_in_container_view) RelativeLayout mSignInContainerView;
    @InjectView(R.id.message_icon) ImageView mMessageIcon;
    @InjectView(R.id.search_view) TextView mSearchView;
    @InjectView(R.id.error) View mErrorView;
    @InjectView(R.id.sectionListView) LinearLayout mContentView;
    @InjectView(R.id.tab_layout) TabLayout mTabs;
    @InjectView(R.id.pager) ViewPager mPager;

    private Lightning lightning;
    private BadgeView badgeView;
    private LightningFragmentStatePagerAdapter pagerAdapter;
    private LceeController lceeController;
    /**
     * The popup currently built, or null; dialogPopupId is the popupId it was built for.
     */
    private Dialog dialog;
    private String dialogPopupId;

    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Switches between the list content, the preview_container loading view and the error
        // view; the presenter's load callbacks reach it through getLceeController.
        lceeController = LceeController.builder()
                .setContentView(mContentView)
                .setLoadingView(view.findViewById(R.id.preview_container))
                .setErrorView(mErrorView)
                .build();
        // Tapping the error view retries the tab load.
        mErrorView.setOnClickListener(this::onRetryClick);

        // Lightning is created before loadTabs because showTabs returns without doing anything
        // while it is null.
        lightning = Lightning.create(getActivity()).setTag(getClass().getSimpleName());
        ((HomeTabPresenter)presenter).loadTabs();
        ((HomeTabPresenter)presenter).refreshPopup();

        // The badge is drawn on the message icon; setBadgeCount and hideBadge do nothing until it
        // exists.
        badgeView = new BadgeView(getContext(), mMessageIcon);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setBadgeBackgroundColor(0xFFFF3355);
        badgeView.setTextColor(Color.WHITE);

        // The current hint text is passed to GlobalControl, which supplies the text actually
        // shown.
        mSearchView.setText(GlobalControl.getSearchText(mSearchView.getText()));
    }

    /**
     * The retry is skipped when no presenter is set.
     */
    final void onRetryClick(View view) {
        if (presenter != null) {
            ((HomeTabPresenter) presenter).loadTabs();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_tabs, container, false);
    }

    protected HomeTabPresenter newPresenter() {
        return new HomeTabPresenter(this);
    }

    @Override
    public void onPause() {
        // Pagers run only between onResume and onPause, while Lightning's own onResume and onPause
        // follow the fragment's onStart and onStop.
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
        if (lightning != null) {
            lightning.release();
            // The list found inside the content view loses all of its scroll listeners together
            // with the released Lightning.
            RecyclerView recycler = lightning.findRecyclerView(mContentView);
            if (recycler != null) {
                recycler.clearOnScrollListeners();
            }
        }
        // Dropping rather than dismissing normally avoids recording a close for a popup the user
        // never closed.
        if (dialog != null) {
            dropDialog();
        }
        // Cleared so the first showTabs of the next view builds a fresh adapter and tab wiring.
        pagerAdapter = null;
        super.onDestroyView();
    }

    /** Closes the popup without reporting a dismiss, so the next show builds a new one. */
    private void dropDialog() {
        // Without clearing the listener first, dismiss would report the close to analytics.
        dialog.setOnDismissListener(null);
        dialog.dismiss();
        dialog = null;
    }

    /**
     * The dialog is built once per popupId. Later calls with the same popupId reuse it, so their
     * contentView and configs are ignored; a different popupId replaces the dialog.
     */
    @Override
    public void show(View contentView, final String popupId, JSONObject configs) {
        // TextUtils.equals treats two nulls as equal, so a null popupId still matches a dialog
        // built for null.
        if (dialog != null && !TextUtils.equals(dialogPopupId, popupId)) {
            dropDialog();
        }
        if (dialog == null) {
            dialogPopupId = popupId;
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setTitle(null);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // The listener captures the popupId of this build call, which is also the id that
            // later shows reuse.
            dialog.setOnDismissListener(di -> onPopupDismissed(popupId, di));
            // With configs, the content view is made transparent and given a scaled hotspot tied
            // to the dialog; without configs, the view is used as passed.
            if (configs != null) {
                contentView.setBackgroundColor(Color.TRANSPARENT);
                LightningHelper.attachScaledHotspot(configs, contentView, dialog);
            }
            dialog.setContentView(contentView);
        }

        dialog.show();
    }

    @Override
    public boolean canShow() {
        // Popups are shown only while a presenter exists and reports its view active.
        return presenter != null && ((HomeTabPresenter)presenter).isViewActive();
    }

    @OnClick public void toSearch(View view) {
        SearchHomeInputActivity.start(getActivity());
    }

    @OnClick public void onMessageClick(View view) {
        if (badgeView != null) {
            badgeView.hide();
        }
        MessageActivity.start(getActivity());
    }

    @OnClick public void onSignInClick() {
        DaldeRioAnalytics.actionNamed("sign_in_hint_click").send();
        SignInActivity.start(getActivity(), "login_hint", null);
    }

    @OnClick public void onCloseLoginHintClick() {
        // The closed state is saved, so the presenter's resume check keeps the hint hidden from
        // then on.
        LoginHintPrefs.setHasClosedHint();
        setSignInVisible(false);
    }

    @OnClick public void onScrollToTopClick() {
        if (lightning != null) {
            // Posted on the default EventBus; nothing is sent while Lightning is absent.
            EventBus.getDefault().post(BackToTopEvent.create("home"));
        }
    }

    LceeController getLceeController() {
        return lceeController;
    }

    /**
     * Does nothing while the container is not bound, such as after the view is destroyed.
     */
    void setSignInVisible(boolean visible) {
        if (mSignInContainerView != null) {
            if (visible) {
                mSignInContainerView.setVisibility(View.VISIBLE);
            } else {
                mSignInContainerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike setSignInVisible, this expects the view to be bound and the controller built.
     */
    void showLoadError() {
        lceeController.showError();
        mSignInContainerView.setVisibility(View.GONE);
    }

    void setBadgeCount(int count) {
        if (badgeView != null) {
            // A count of zero still shows the badge, with "!" instead of a number; any other count
            // goes to setBadgeText.
            if (count == 0) {
                badgeView.setText("!");
            } else {
                badgeView.setBadgeText(count);
            }
            badgeView.show();
        }
    }

    void hideBadge() {
        if (badgeView != null) {
            badgeView.hide();
        }
    }

    /**
     * A null response, or no Lightning, is ignored. The adapter and tab wiring are created once per
     * view; later calls only replace the pages.
     */
    void showTabs(JSONObject response) {
        if (response == null || lightning == null) {
            return;
        }
        if (pagerAdapter == null) {
            pagerAdapter = new LightningFragmentStatePagerAdapter(getChildFragmentManager());
            mPager.setAdapter(pagerAdapter);
            mTabs.setupWithViewPager(mPager);
            mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override public void onTabSelected(TabLayout.Tab tab) {
                    // Selecting a tab moves the pager to that tab's position.
                    mPager.setCurrentItem(tab.getPosition());
                }
                @Override public void onTabUnselected(TabLayout.Tab tab) {}
                @Override public void onTabReselected(TabLayout.Tab tab) {}
            });
        }
        // optJSONArray yields null when "tabs" is missing or not an array, and that null is passed
        // on.
        pagerAdapter.updatePages(response.optJSONArray("tabs"));
        // The tab strip is made visible only with two or more pages; nothing here hides it again.
        if (pagerAdapter.getCount() > 1) {
            mTabs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the close of popupId in both analytics pipelines, with category "HomePopup" and
     * action "Close".
     */
    static void onPopupDismissed(final String popupId, DialogInterface di) {
        AnalyticsProxy.newEvent().setCategory("HomePopup").setAction("Close").addLabel(popupId).track();
        DaldeRioAnalytics.newAction("HomePopup", "Close").put("popup_id", popupId).send();
    }
}
