/*
 * Loads share logs page by page for a CashLogFragment and opens the screens its rows point to.
 * loadLogs keeps the page number and the loading flag that loadMoreIfAtEnd checks. Each callback
 * stops the spinner, hides the footer and forwards the logs or an error toast, but only while the
 * fragment's view is active. openShareLog picks a screen from the log's object type, and
 * findDragLayout looks up an optional layout on the host activity by reflection.
 */
package com.dalderio.android.cash;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.user.sharelog.ShareLog;
import com.dalderio.android.user.sharelog.ShareLogsResponse;
import com.dalderio.android.widget.layout.DragTopLayout;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CashLogPresenter extends FragmentPresenter<CashLogFragment, RetrofitRepoWrapper<UserAPI>> {

    /**
     * Set at the start of loadLogs and cleared only by a callback while the view is active.
     */
    boolean loading;

    public CashLogPresenter(CashLogFragment fragment) {
        super(fragment);
        repository = MomosoApiService.createRepository(UserAPI.class, getClass().getName());
    }

    private int page = 0;


    public void loadLogs(final boolean refresh, CashLogFragment.LogType type) {
        loading = true;
        // A refresh restarts at page 0, and otherwise the next page is asked for (0, 1, 2 while
        // scrolling). page advances before the request and moves back if the request fails, so
        // that page is asked for again.
        page = refresh ? 0 : page + 1;
        // Captures this request's page so the callbacks can tell whether a later call has moved
        // page since.
        final int requestedPage = page;

        // The type is sent by its constant name, rewarded or all.
        repository.getWrapped().listShareLogs(type.name(), page, new MomosoApiCallback<ShareLogsResponse>() {
            @Override
            public void onSuccess(@NonNull ShareLogsResponse response, Response resp) {
                if (isViewActive()) {
                    display.stopRefreshing();
                    display.hideLoadMore();
                    loading = false;

                    // An empty page changes nothing, so even a refresh that returns no logs leaves
                    // the old rows in place.
                    if (response.logs.size() > 0) {
                        display.showLogs(refresh, response.logs);
                    }
                }
            }

            @Override
            public void onFailed(@NonNull ShareLogsResponse response, Response resp) {
                // The page is rolled back only for a load-more, and only if no later call has
                // moved it. For example, if page 2 fails while page is still 2, page becomes 1 and
                // the next scroll asks for 2 again; if a refresh has reset page to 0 in the
                // meantime, it stays 0.
                if (!refresh && page == requestedPage) {
                    page = requestedPage - 1;
                }
                if (isViewActive()) {
                    display.stopRefreshing();
                    display.hideLoadMore();
                    loading = false;
                    display.showToast(response.hasError()
                            ? response.getError() : display.getString(R.string.error));
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (!refresh && page == requestedPage) {
                    page = requestedPage - 1;
                }
                if (isViewActive()) {
                    loading = false;
                    display.stopRefreshing();
                    display.hideLoadMore();
                    display.showToast(display.getString(R.string.error));
                }
            }
        });

    }

    /**
     * The footer is shown before the request so it is visible while the next page loads.
     */
    public void loadMoreIfAtEnd(LinearLayoutManager layoutManager, CashLogFragment.LogType type) {
        if (!loading && (layoutManager.findLastCompletelyVisibleItemPosition()
                == (layoutManager.getItemCount() - 1))) {
            display.showLoadMore();
            loadLogs(false, type);
        }
    }

    /**
     * objType is matched to ShareType names without regard to case. Empty or unknown types do
     * nothing, and any exception from starting a screen is printed rather than thrown.
     */
    public void openShareLog(ShareLog log, Context context) {
        String type = log.objType;
        try {
            if (!TextUtils.isEmpty(type)) {
                if (ShareType.item.name().equalsIgnoreCase(type)) {
                    ItemDetailActivity.start(context, log.objId);
                } else if (ShareType.itemshow.name().equalsIgnoreCase(type)
                        || ShareType.itemshow_post.name().equalsIgnoreCase(type)) {
                    ItemShowDetailActivity.startById(context, log.objId);
                } else if (ShareType.board.name().equalsIgnoreCase(type)) {
                    String customExtra = "{\"topic_id\":\"%s\"}";
                    // objId is placed into a JSON string; for example, objId 42 gives
                    // {"topic_id":"42"}.
                    customExtra = String.format(customExtra, log.objId);
                    LightningActivity.start(context, "page_view/topic", "GET", log.title, customExtra, "cash_log", null);
                } else if (ShareType.board_list.name().equalsIgnoreCase(type)) {
                    String customExtra = "{\"board_list_id\":\"%s\"}";
                    customExtra = String.format(customExtra, log.objId);
                    LightningActivity.start(context, "page_view/banner_list", "GET", log.title, customExtra, "cash_log", null);
                } else if (ShareType.hashtag.name().equalsIgnoreCase(type)) {
                    // Hashtags open by the log's desc rather than its objId.
                    TopicActivity.startActivity(context, log.desc);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openCashSource(Context context, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("src", "cash_log");
        // The log id alone selects what CashSourceActivity shows.
        context.startActivity(CashSourceActivity.createIntent(context, id));
    }

    // the host activity may expose its DragTopLayout through a public getDragLayout() method
    public DragTopLayout findDragLayout() {
        // This needs the fragment to be attached to an activity.
        FragmentActivity activity = display.getActivity();

        Class<? extends FragmentActivity> clazz = activity.getClass();
        try {
            // A missing method, an invocation error or a result that is not a DragTopLayout all
            // end in a null return.
            Method method = clazz.getMethod("getDragLayout");
            if (method != null) {
                method.setAccessible(true);
                Object value = method.invoke(activity);

                if (value instanceof DragTopLayout) {
                    return (DragTopLayout) value;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * The names must match the server's objType values, ignoring case.
     */
    enum ShareType {
        item,
        itemshow,
        itemshow_post,
        board,
        board_list,
        hashtag
    }
}
