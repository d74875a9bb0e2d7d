/*
 * Loads the home tabs for HomeTabFragment and reacts to app events on its behalf. onCreate sets
 * the hint threshold and builds the popup presenter. onCreateView creates the scroll handler and
 * registers on the default EventBus, which onDestroyView undoes, so event handlers run only while
 * a view exists. loadTabs sends first_id and session_key to "page_view/home_tabs" and hands the
 * result to the fragment, and each callback applies it only while the view is active.
 */
package com.dalderio.android.template;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.event.OnAccountChangedEvent;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.LoginHintPrefs;
import com.dalderio.android.dataobs.ActivityTracker;
import com.dalderio.android.message.NewMessageEvent;
import com.dalderio.android.subscribe.SubscriptionUtils;
import com.dalderio.android.subscribe.data.OnSubWizardFinishEvent;
import com.dalderio.android.subscribe.event.SubscriptionChangedEvent;
import com.dalderio.android.widget.QuickReturnRecyclerOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeTabPresenter extends FragmentPresenter<HomeTabFragment, RetrofitRepoWrapper<DynamicAPI>> {

    private HomeTabPresenter$ScrollAnimationHandler scrollHandler;
    private EventPopupPresenter popupPresenter;
    /**
     * Count of started activities when hint counting began; 0 means no count has been taken yet.
     */
    private int activityStartTime;
    /**
     * Number of further activity starts, while signed out, before the sign-in hint appears.
     */
    private int timeoutThreshold;
    /**
     * True between onResume and onPause; scroll and message events are ignored outside that
     * window.
     */
    private boolean active = true;

    public HomeTabPresenter(HomeTabFragment display) {
        super(display, DynamicAPIService.createService(DynamicAPI.class, "HomeTabPresenter"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 5 when LoginHintPrefs reports more than 24 hours, otherwise 15.
        timeoutThreshold = LoginHintPrefs.isOver24Hours() ? 5 : 15;
        popupPresenter = new EventPopupPresenter(display, repository);
    }

    @Override
    protected void onCreateView(View view) {
        super.onCreateView(view);
        scrollHandler = new HomeTabPresenter$ScrollAnimationHandler(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroyView() {
        EventBus.getDefault().unregister(this);
        scrollHandler.cancelAnimation();
        super.onDestroyView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLoginHintVisibility();
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    void loadTabs() {
        display.getLceeController().showContent();
        HashMap<String, String> params = new HashMap<>(1);
        // getFirstId falls back to "0", so first_id is normally sent even when nothing was saved.
        final String firstId = HomeV4Prefs.getFirstId(display.getActivity());
        if (!TextUtils.isEmpty(firstId)) {
            params.put("first_id", firstId);
        }
        params.put("session_key", AccountManager.getSessionKey(null));
        repository.getWrapped().dynamicGet("page_view/home_tabs", params, new Callback<JSONObject>() {
            @Override
            public void success(JSONObject response, Response rawResponse) {
                onTabsLoaded(response, rawResponse);
            }

            public void onTabsLoaded(JSONObject response, Response rawResponse) {
                // The response can arrive after the view is gone, so results are applied only
                // while it is active.
                if (isViewActive()) {
                    display.getLceeController().showContent();
                    display.showTabs(response);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isViewActive()) {
                    display.showLoadError();
                }
            }
        });
    }

    void refreshPopup() {
        popupPresenter.loadPopup();
    }

    private void updateLoginHintVisibility() {
        // The sign-in hint appears once enough activities were opened while signed out
        if (activityStartTime == 0) {
            // Taken on the first resume, and taken again on later resumes while the stored count
            // is still 0.
            activityStartTime = ActivityTracker.getInstance().getAddedCount();
        }
        if (LoginHintPrefs.hasClosedHint()) {
            display.setSignInVisible(false);
        } else if (AccountManager.isLoggedIn()) {
            display.setSignInVisible(false);
        } else if (ActivityTracker.getInstance().getAddedCount() - activityStartTime >= timeoutThreshold) {
            display.setSignInVisible(true);
        }
    }

    public void onEventMainThread(QuickReturnRecyclerOnScrollListener.QuickReturnEvent event) {
        if (scrollHandler != null && isViewActive() && active) {
            // Hide calls slideFabIn (translation 0) and Show calls slideFabOut (moved down by the
            // button's height plus its margin).
            if (QuickReturnRecyclerOnScrollListener.QuickReturnEvent.Action.Hide.equals(event.action)) {
                scrollHandler.slideFabIn();
            } else if (QuickReturnRecyclerOnScrollListener.QuickReturnEvent.Action.Show.equals(event.action)) {
                scrollHandler.slideFabOut();
            }
        }
    }

    public void onEventMainThread(OnAccountChangedEvent event) {
        if (event.isSignIn() && event.isSucceeded()) {
            display.setSignInVisible(false);
            loadTabs();
        } else if (event.isSignOut() && event.isSucceeded()) {
            // Sign-out restarts hint counting from the current count with the full threshold of
            // 15.
            activityStartTime = ActivityTracker.getInstance().getAddedCount();
            timeoutThreshold = 15;
            display.hideBadge();
            loadTabs();
        }
    }

    /**
     * Because it is named onEvent, EventBus delivers this on the posting thread rather than the
     * main thread.
     */
    public void onEvent(OnSubWizardFinishEvent event) {
        if (isViewActive()) {
            loadTabs();
        }
    }

    public void onEventMainThread(NewMessageEvent event) {
        if (isViewActive() && active) {
            // Example: 2 notices, 0 messages and 1 reply give a badge of 3; a total of 0 shows
            // "!".
            display.setBadgeCount(event.noticeCount + event.messageCount + event.replyCount);
        }
    }

    public void onEventMainThread(SubscriptionChangedEvent event) {
        // Actions 0 and 1 mark the identifier subscribed or unsubscribed, action 2 removes by
        // event.target, and any other value is ignored.
        switch (event.action) {
            case 0:
                SubscriptionUtils.markSubscribed(display.mContentView.findViewById(R.id.bottom_content_container), event.identifier);
                break;
            case 1:
                SubscriptionUtils.markUnsubscribed(display.mContentView.findViewById(R.id.bottom_content_container), event.identifier);
                break;
            case 2:
                SubscriptionUtils.removeBySerial(display.mContentView.findViewById(R.id.bottom_content_container), event.target);
                break;
        }
    }
}
