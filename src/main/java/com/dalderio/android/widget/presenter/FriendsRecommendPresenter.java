/*
 * Pages a list of recommended users into a ListView and shows a follow count. loadUsers starts the
 * first page and the count request. Scrolling to the bottom then asks the model for the next page,
 * keyed by the id of the last item. The loading flag is set before each page request and cleared
 * when a loadHotUsers result or failure comes back, which keeps scroll events from stacking
 * requests. lastUserId stops the same page from being requested twice.
 */
package com.dalderio.android.widget.presenter;

import android.widget.AbsListView;
import android.widget.ListView;

import com.dalderio.android.widget.display.RecommendationDisplay;
import com.dalderio.android.widget.model.RecommendModel;

import java.util.List;

import org.json.JSONObject;

public class FriendsRecommendPresenter {
    FriendsRecommendPresenter$Callback callback;
    RecommendModel model;
    /**
     * True while a hot-users page is in flight; the scroll listener ignores reaching the bottom
     * while it is set.
     */
    boolean loading;
    private List<JSONObject> users;
    private RecommendationDisplay display;
    /**
     * Id of the last item used to request a page; it starts empty, so the first load passes an
     * empty id.
     */
    private String lastUserId = "";

    public FriendsRecommendPresenter(final RecommendModel model,
                                     final List<JSONObject> users,
                                     final RecommendationDisplay display,
                                     ListView lv) {
        this.model = model;
        this.display = display;
        this.users = users;

        callback = new FriendsRecommendPresenter$Callback() {
            @Override
            public void onCount(FriendsRecommendPresenter$Callback$Action action, int count) {
                onCountUpdated(action, count);
            }

            @Override
            public void onFailure(FriendsRecommendPresenter$Callback$Action action, Throwable e) {
                onLoadFailed(action, e);
            }
        };

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Fires when the last visible row reaches the end of a non-empty list, e.g. first
                // visible 10 plus 10 visible equals 20 total.
                if (!loading && firstVisibleItem + visibleItemCount == totalItemCount &&
                        totalItemCount != 0 && users.size() != 0) {
                    // Set before the type check, so if the last item is not type 2 or its id
                    // repeats, loading stays true and no further scroll loads start until a result
                    // clears it.
                    loading = true;
                    // totalItemCount - 1 indexes users, so the list view's item count must not
                    // exceed users.size().
                    JSONObject lastItem = users.get(totalItemCount - 1);
                    // Only an item whose type is 2 serves as a paging key. For example, a last
                    // item with id "42" requests the following page once, and a later scroll that
                    // ends on the same id is skipped.
                    if (!lastItem.isNull("type") && lastItem.optInt("type") == 2) {
                        String id = lastItem.optString("id");
                        if (!id.equals(lastUserId)) {
                            model.loadHotUsers(callback, users, id);
                            // Recorded after the request, so the same id is not requested again.
                            lastUserId = id;
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets loading first, so scrolling during the initial load does not request a page; the count
     * request does not touch the flag.
     */
    public void loadUsers() {
        loading = true;
        model.loadHotUsers(callback, users, lastUserId);
        model.getFollowCount(callback);
    }

    private void onCountUpdated(FriendsRecommendPresenter$Callback$Action action, int count) {
        // A loadHotUsers result only clears the flag and updates the empty view, and its count is
        // ignored. Any other action is treated as the follow count.
        if (action == FriendsRecommendPresenter$Callback$Action.loadHotUsers) {
            loading = false;
            display.updateEmptyView();
        } else {
            display.updateCount(count);
        }
    }

    /**
     * Follow-count failures leave the display unchanged, while hot-user failures clear the flag so
     * paging can resume.
     */
    private void onLoadFailed(FriendsRecommendPresenter$Callback$Action action, Throwable error) {
        if (action == FriendsRecommendPresenter$Callback$Action.loadHotUsers) {
            loading = false;
            display.updateEmptyView();
        }
    }
}
