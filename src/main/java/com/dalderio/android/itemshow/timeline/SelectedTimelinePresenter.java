/*
 * Loads the selected timeline and, after its first page arrives, separately requests a random hot
 * user and the banners and tag boards. refreshHotUser binds the fetched user to the display either
 * as a following user or as a plain one. A following-status change for the user currently shown
 * triggers a new fetch. New-message and hide-message events update the unread indicator.
 */
package com.dalderio.android.itemshow.timeline;

import com.dalderio.android.itemshow.event.FollowingStatusChangedEvent;
import com.dalderio.android.itemshow.resp.ItemShowBannerResp;
import com.dalderio.android.itemshow.resp.ItemShowsResp;
import com.dalderio.android.message.HideMessageEvent;
import com.dalderio.android.message.NewMessageEvent;
import com.dalderio.android.user.User;
import com.dalderio.android.user.UserResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelectedTimelinePresenter extends AbsTimelinePresenter {
    public SelectedTimelinePresenter(TimeLineFragment timelineFragment) {
        super(timelineFragment);
    }

    @Override
    protected void fetchTimeline(int page, int count, int initialPageSize) {
        repository.getWrapped().getWellChosenTimeline(page, count, initialPageSize, this);
    }

    @Override
    protected void onPageLoaded(int p, ItemShowsResp response) {
        // Runs only after page 0 succeeds, so every refresh repeats both extra requests.
        if (p == 0) {

            // init for very 1st page

            refreshHotUser(display.isFullSpan(8192));

            // this request does not affect timeline loading
            repository.getWrapped().getSocialTimelineBanners(new Callback<ItemShowBannerResp>() {
                @Override
                public void success(ItemShowBannerResp itemShowBannerResp, Response response) {
                    handleBanners(itemShowBannerResp, response);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (!isViewActive()) return;
                }

                // Banners and boards are set only on an ok response while the view is active;
                // failures leave the display untouched.
                public void handleBanners(ItemShowBannerResp response, Response h) {
                    if (!isViewActive()) return;

                    if (response != null && response.isOk()) {
                        display.setBanners(response.getBanners());

                        display.setTagBoards(response.getBoards());
                    }
                }
            });
        }
    }

    /**
     * true binds the result through bindFollowingUser and false through bindUser; the request does
     * not touch loading or page.
     */
    public void refreshHotUser(final boolean changeUser) {
        repository.getWrapped().getSocialTimelineRandomHotUser(
                new Callback<UserResponse>() {
                    @Override
                    public void success(UserResponse userResponse, Response h) {
                        handleHotUser(userResponse, h);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (!isViewActive()) return;
                    }

                    public void handleHotUser(UserResponse userResponse, Response h) {
                        if (!isViewActive()) return;

                        if (userResponse != null && userResponse.isOk()) {
                            if (changeUser)
                                display.bindFollowingUser(userResponse.user);
                            else
                                display.bindUser(userResponse.user);
                        }
                    }
                }
        );
    }

    public void onEventMainThread(NewMessageEvent messageEvent) {
        // Events with a count of zero or less are ignored.
        if (isViewActive() && messageEvent.count > 0)
            display.onNewMessage(messageEvent);
    }

    public void onEventMainThread(HideMessageEvent event) {
        if (isViewActive())
            display.clearUnreadMessage();
    }


    @Override
    public void onEventMainThread(FollowingStatusChangedEvent event) {
        if (isViewActive()) {

            User user = display.getCurrentUser();

            // When the event's message equals the uId of the user currently shown, a new hot user
            // is fetched; the base handler updates the display either way.
            if (user != null && user.uId.equals(event.message)) {
                refreshHotUser(true);
            }

            super.onEventMainThread(event);
        }
    }
}
