/*
 * Retrofit callback for one load-more page requested by Lightning$4. New items are appended to the
 * recycler's LightningRecyclerAdapter. A non-empty page copies every key of load_more.options into
 * the listener's shared params map so the next request carries them. An empty or missing items
 * array marks the list exhausted on both the listener and the RecyclerView tag. Every path clears
 * the listener's loading flag.
 */
package com.dalderio.android.hybrid;

import android.support.v7.widget.RecyclerView;

import com.dalderio.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class Lightning$4$1 implements Callback {
    final Lightning$4 outer;
    final RecyclerView recyclerView;

    Lightning$4$1(Lightning$4 outer, RecyclerView recyclerView) {
        this.outer = outer;
        this.recyclerView = recyclerView;
    }

    @Override
    public void success(Object data, Response response) {
        handleResponse((JSONObject) data, response);
    }

    public void handleResponse(JSONObject json, Response response) {
        // A null body still clears loading; Lightning$4 sends no further request while loading is
        // true.
        if (json == null) {
            this.outer.loading = false;
            return;
        }

        try {
            // With any other adapter type the response is ignored, apart from clearing loading in
            // finally.
            if (this.recyclerView.getAdapter() instanceof LightningRecyclerAdapter) {
                LightningRecyclerAdapter rv = (LightningRecyclerAdapter) this.recyclerView.getAdapter();

                JSONArray items = json.optJSONArray("items");
                // Items are appended before the emptiness check, so a null array still reaches
                // appendItems.
                rv.appendItems(items);
                if (items != null && items.length() > 0) {
                    JSONObject loadMore = json.optJSONObject("load_more");
                    if (loadMore == null) {
                        // A non-empty page without load_more is thrown into the catch below and
                        // logged. The params keep their old keys, and the next request differs
                        // only in the page Lightning$4 sets.
                        throw new IllegalStateException("empty load more json for loading more data");
                    }

                    JSONObject options = loadMore.optJSONObject("options");
                    if (options != null) {
                        JSONArray names = options.names();
                        if (names != null) {
                            int length = names.length();
                            for (int i = 0; i < length; i++) {
                                String key = names.optString(i);
                                // Values overwrite existing keys of the same name. If loadMore is
                                // set, Lightning$4 then overwrites page with its own counter
                                // before sending.
                                this.outer.params.put(key, options.optString(key));
                            }
                        }
                    }
                } else {
                    // Both the field and the tag are set because Lightning$4 reloads noMoreData
                    // from the tag on every scroll. A stale false tag would undo a field-only
                    // change.
                    this.outer.noMoreData = true;
                    this.recyclerView.setTag(R.id.no_more_data, true);
                }
            }
        } catch (Exception e) {
            Timber.d(e, "lightning loads more failed.");
        } finally {
            this.outer.loading = false;
        }
    }

    @Override
    public void failure(RetrofitError error) {
        this.outer.loading = false;
    }
}
