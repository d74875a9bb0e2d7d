/*
 * Pages through a server-side list of item shows. Each fetch asks the subclass-built API for the
 * next page, sends it through the app's Volley request queue, and reports totals and parsed items
 * to a Callback. The page counter and totals are state shared with the response listeners. The
 * loading flag allows one request in flight per fetcher, and any failure steps the counter back so
 * the next fetch retries the same page.
 */
package com.dalderio.android.fragment.wardrobe;

import android.content.Context;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.dataobs.Wardrobe;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.GsonHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class AbstractTimeLineDataFetcher {

    protected int totalCount;
    protected int totalPages;
    protected int totalLikes;

    /**
     * Zero-based index of the next page to request; fetch advances it before the request goes out.
     */
    protected int currentPage = 0;

    protected Context context;

    protected int pageSize;
    public static int defaultPageSize = 5;

    /**
     * True while a request is outstanding; fetch returns immediately while it is set, so calls
     * made during a load are dropped rather than queued.
     */
    protected volatile boolean loading = false;

    /**
     * Negative values become 0. Once a total is known, values at or past totalCount become
     * totalCount - 1. Before any response totalCount is 0, so only the lower bound applies.
     */
    public void setCurrentPage(int currentPage) {
        if (currentPage < 0) {
            currentPage = 0;
        } else if (totalCount > 0 && currentPage >= totalCount){
            currentPage = totalCount - 1;
        }
        this.currentPage = currentPage;
    }

    public AbstractTimeLineDataFetcher(Context ctx) {
        pageSize = defaultPageSize;
        context = ctx;
    }

    public void fetch(final Callback cb) {
        if (cb == null || loading) {
            return;
        }

        final int columnCount = Wardrobe.getInstance().getColumnCount();
        final WeakReference<Callback> cbref = new WeakReference<>(cb);

        // Captured before the counter moves, so the request and the callback both use the page
        // actually asked for.
        final int pageForRequest = currentPage;
        if (hasMorePages()) {
            loading = true;
            currentPage++;
            VolleyRequest jsonObjRequest = new VolleyRequest(context,
                    createApi(pageForRequest, pageSize, columnCount), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            loading = false;
                            if (CommonHelper.hasError(response)) {
                                // roll back so the same page is requested again next time
                                currentPage--;
                            }
                            // The callback is held weakly, so a pending request does not keep its
                            // owner alive. If it has been collected, the result is dropped and, on
                            // success, the totals below are left unchanged.
                            Callback cb = cbref.get();
                            if (cb != null) {
                                if (CommonHelper.hasError(response)) {
                                    cb.onError(new VolleyError(context.getString(R.string.abstract_time_line_data_fetcher_text)));
                                } else {
                                    totalCount = response.optInt("total");
                                    totalLikes = response.optInt("total_likes");
                                    pageSize = response.optInt("num_per_page");
                                    // For example, 23 items at 5 per page gives ceil(4.6) = 5
                                    // pages, so hasMorePages turns false once page 4 is loaded and
                                    // currentPage reaches 5.
                                    totalPages = (int) Math.ceil(totalCount * 1.0 / pageSize);
                                    JSONArray jsonItems = response.optJSONArray("itemshows");
                                    // The callback gets an empty list, not null, when the response
                                    // has no itemshows array.
                                    List<ItemShow> items = new ArrayList<>();
                                    if (jsonItems != null) {
                                        items = GsonHelper.fromJson(jsonItems.toString(),
                                                new TypeToken<ArrayList<ItemShow>>() {
                                                }.getType());
                                    }
                                    cb.onDataLoaded(totalCount, totalLikes, pageForRequest, items);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading = false;
                    // roll back so the same page is requested again next time
                    currentPage--;
                    Callback cb = cbref.get();
                    if (cb != null) {
                        cb.onError(error);
                    }
                }
            });
            DaldeRio.getInstance().getRequestQueue().add(jsonObjRequest);
        }
    }

    public boolean hasMorePages() {
        Timber.v("current page = %d, total = %d, totalPage = %d",
                currentPage, totalCount, totalPages);
        // Both totals are 0 until the first successful response, so the first fetch is never
        // blocked here.
        return totalCount == 0 || totalPages == 0 || currentPage < totalPages;
    }

    /**
     * Builds the request for one page; each subclass picks which list is served from the same
     * page, size and column arguments.
     */
    protected abstract VolleyAPI createApi(int pageForRequest, int pageSize, int columnCount);

    public static interface Callback {
        public void onDataLoaded(int total, int totalLikes, int page, List<ItemShow> items);
        public void onError(VolleyError error);
    }
}
