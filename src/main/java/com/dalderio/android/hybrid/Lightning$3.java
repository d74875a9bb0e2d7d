/*
 * Retrofit callback that completes a pull-to-refresh of a Lightning recycler list. On success,
 * LightningHelper.findJsonView locates the recycler entry, and its items are handed to the
 * adapter's setItems. An optional refresh.options.first_id is saved through HomeV4Prefs. Success
 * and failure end the same way: the spinner stops and the RecyclerView's no_more_data and
 * page_count tags are reset, and Lightning$4 reads these on its next scroll.
 */
package com.dalderio.android.hybrid;

import android.support.v4.widget.SwipeRefreshInterceptLayout;
import android.support.v7.widget.RecyclerView;

import com.dalderio.android.R;
import com.dalderio.android.template.HomeV4Prefs;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class Lightning$3 implements Callback {
    final Lightning lightning;
    final SwipeRefreshInterceptLayout refreshLayout;
    final RecyclerView recyclerView;

    Lightning$3(
        Lightning lightning,
        SwipeRefreshInterceptLayout refreshLayout,
        RecyclerView recyclerView)
    {
        this.lightning = lightning;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public void success(Object data, Response response) {
        handleResponse((JSONObject) data, response);
    }

    public void handleResponse(JSONObject json, Response response) {
        try {
            JSONObject viewJson = LightningHelper.findJsonView(json, "recycler");
            if (viewJson != null) {
                // A missing or non-array items value passes null to setItems.
                JSONArray items = viewJson.optJSONArray("items");
                this.lightning.recyclerAdapter.setItems(items);
            }

            // The nested has and null checks mean a missing refresh block, options block or
            // first_id key leaves the saved id as it was.
            if (json != null && json.has("refresh")) {
                JSONObject refresh = json.optJSONObject("refresh");
                if (refresh != null) {
                    if (refresh.has("options")) {
                        JSONObject options = refresh.optJSONObject("options");
                        if (options != null && options.has("first_id")) {
                            HomeV4Prefs.saveFirstId(
                                this.lightning.context,
                                options.optString("first_id")
                            );
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from parsing, the adapter or saving is logged and swallowed, and the
            // finally block still resets state.
            Timber.e(e, "refresh fail!");
        } finally {
            this.refreshLayout.setRefreshing(false);
            this.recyclerView.setTag(R.id.no_more_data, false);
            // With page_count at 0 and loadMore set, Lightning$4 rebuilds its params from the
            // element JSON and restarts counting from that JSON's page value.
            this.recyclerView.setTag(R.id.page_count, 0);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Failure repeats the finally block, so the spinner stops and paging restarts even when
        // the request fails.
        this.refreshLayout.setRefreshing(false);
        this.recyclerView.setTag(R.id.no_more_data, false);
        this.recyclerView.setTag(R.id.page_count, 0);
    }
}
