/*
 * Shows one brand sale: a header with image, title, days left and discount, above a staggered grid
 * of the sale's items loaded page by page. The sale arrives as JSON text in the "text" argument.
 * onActivityCreated parses it on a new thread and posts the result to the handler, and showBrand
 * then fills the header, attaches the adapter and requests the first page for the sale's target.
 * The page and total values that each response updates decide in onScroll whether more items are
 * fetched, and the footer spinner marks a load-more in progress. onDestroyView drops pending
 * handler messages and requests.
 */
package com.dalderio.android.fragment.featrue;

import com.android.volley.Response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.etsy.android.grid.StaggeredGridView;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.adapter.CardItemGridAdapter;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.RefreshHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandSaleFragment extends MomosoFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    StaggeredGridView gridView;
    SwipeRefreshLayout refreshLayout;
    ImageView emptyIcon;
    TextView emptyTitle;
    TextView emptyDetail;
    FrameLayout emptyView;
    /**
     * Raw sale JSON taken from the "text" argument in onCreate; parseJson parses it once.
     */
    private String jsonText;
    private BrandSaleFragment$HeaderViewHolder headerHolder;

    private View footerView;
    /**
     * Next page to request for the target board. It starts at 0, is reset to 0 by onRefresh, and
     * is advanced only after a successful response.
     */
    private int page;
    private CardItemGridAdapter adapter;
    /**
     * Item count from the last response's board.total; onScroll stops loading more once the
     * adapter holds that many.
     */
    private int total;
    /**
     * Board identifier taken from the sale JSON. It stays null until showBrand runs, and every
     * item request uses it.
     */
    private String target;
    public static final String TAG = BrandSaleFragment.class.getSimpleName();

    public static Intent createIntent(Context context, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        return FragmentActivity.createIntent(context, BrandSaleFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsonText = getArguments().getString("text");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        footerView = inflater.inflate(R.layout.include_spinner, null, false);
        // Inflated against the container for its layout params but not attached to it; showBrand
        // adds the root to the grid as a header once the sale data is known.
        View headerView = inflater.inflate(R.layout.include_brand_header, container, false);
        headerHolder = new BrandSaleFragment$HeaderViewHolder(headerView);
        View view = inflater.inflate(R.layout.view_float_front_fall, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RefreshHelper.setup(refreshLayout, null, this);
    }

    /**
     * Parsing runs on a new thread. Its result reaches the views only through the handler's
     * message, because views must be touched on the thread that owns them.
     */
    private void startLoading() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                parseJson();
            }
        });
        thread.start();
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the fragment, and showBrand runs there. Message 1 is the only case handled, and the
     * getView() check discards a result that arrives after the view is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getView() == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    showBrand(msg);
                    break;
            }
        }
    };

    /**
     * Builds a JSONObject from jsonText and posts it as message 1. Malformed text means no message
     * is sent, so showBrand never runs and no items are requested.
     */
    final void parseJson() {
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = jsonObject;
            handler.sendMessage(msg);

        } catch (JSONException e) {
            // malformed argument text: nothing is shown
        }
    }

    private void showBrand(Message msg) {
        JSONObject jsonObject = (JSONObject) msg.obj;
        Log.d(TAG, "json: " + jsonObject);
        setTitle(getString(R.string.brand_sale, jsonObject.optString("brand")));
        target = jsonObject.optString("target");
        CommonHelper.loadImage(getActivity(), jsonObject.optString("img"))
                .placeholder(R.drawable.placeholder)
                .into(headerHolder.image);
        headerHolder.title.setText(jsonObject.optString("title"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String expire = jsonObject.optString("expire_date");
        try {
            Date date = format.parse(expire);
            // Whole days left, truncated toward zero: an expiry 2.5 days ahead gives 2, and
            // anything less than a day ahead, or already past, gives 0 or less and hides the
            // field. A missing or badly formatted expire_date throws from parse and leaves the
            // field as it was inflated.
            long remainingDays = (date.getTime() - System.currentTimeMillis()) / (60L * 60L * 24L * 1000L);
            if (remainingDays > 0L) {
                headerHolder.remainingDays.setText(getString(R.string.remaining_days, remainingDays));
            } else {
                headerHolder.remainingDays.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // ignore
        }
        // The integer discount is divided by 10 as a float, so 85 is formatted as 8.5 through
        // discount_value; a missing value gives 0.
        headerHolder.discount.setText(getString(R.string.discount_value,
            jsonObject.optInt("discount") / 10f));
        // The header becomes grid position 0, which onItemClick skips.
        gridView.addHeaderView(headerHolder.root);
        gridView.setAdapter(adapter);
        requestItems(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before startLoading, because showBrand later hands it to the
        // grid. The refresh indicator stays on until the first page arrives or fails.
        adapter = new CardItemGridAdapter(getActivity(), new ArrayList<JSONObject>());
        startLoading();
        refreshLayout.setRefreshing(true);
        gridView.setOnScrollListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Removing pending messages keeps showBrand from running against views that are about to
        // be reset. cancelAll drops queued item requests, and ButterKnife.reset then nulls the
        // injected fields.
        handler.removeCallbacksAndMessages(null);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Only onRefresh rewinds page; requestItems never changes it.
        page = 0;
        requestItems(true);
    }

    /**
     * Requests the current page of the target board. No VolleyProcessor is given, so the response
     * is used as received. applyItems advances page only on success, so a failed load-more is
     * retried with the same page.
     */
    private void requestItems(final boolean refresh) {
        VolleyRequest request = new VolleyRequest(getActivity(), ItemAPI.boardPage(target, page),
                null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object json) {
                        applyItems(refresh, (JSONObject) json);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError(error);
                    }
                });
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    /**
     * Responses that arrive after the view is gone are ignored. A refresh clears the old items,
     * and a load-more removes its spinner footer. The board's items are then appended, total is
     * stored and page advances; after page 0 loads, the next request is for page 1.
     */
    private void applyItems(boolean refresh, JSONObject json) {
        if (getView() == null) {
            return;
        }
        if (refresh) {
            refreshLayout.setRefreshing(false);
            adapter.clear();
        } else {
            gridView.removeFooterView(footerView);
        }
        JSONObject board = json.optJSONObject("board");
        JSONArray jsonArray = board.optJSONArray("items");
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            items.add(jsonArray.optJSONObject(i));
        }
        refreshLayout.setRefreshing(false);
        adapter.addAll(items);
        // The empty view is set only once and only after the first response, so it cannot appear
        // before any data has been fetched.
        if (gridView.getEmptyView() == null) {
            gridView.setEmptyView(emptyView);
        }
        total = board.optInt("total");
        page++;
    }

    /**
     * The getView() check skips view updates after teardown, but the error toast is still shown.
     */
    private void showError(VolleyError error) {
        if (getView() != null) {
            refreshLayout.setRefreshing(false);
            gridView.removeFooterView(footerView);
        }
        VolleyHelper.errorToast(getActivity(), error);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the brand header; for any other position, the id the grid reports for the
        // row is passed as the "id" extra.
        if (position != 0) {
            startActivity(new Intent(getActivity(), ItemDetailActivity.class).putExtra("id", id));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load-more needs no refresh in progress, at least one item loaded, fewer items than
        // total, the last row visible and no footer already showing. Example: with total 45 and 20
        // items loaded, scrolling until firstVisibleItem + visibleItemCount equals totalItemCount
        // requests page 1 and shows the footer until applyItems or showError removes it.
        boolean shouldMoreItems = !refreshLayout.isRefreshing() && adapter.getCount() < total &&
                adapter.getCount() > 0 &&
                firstVisibleItem + visibleItemCount == totalItemCount &&
                gridView.getFooterViewsCount() == 0;
        if (shouldMoreItems) {
            Log.d(TAG, "load more");
            gridView.addFooterView(footerView);
            requestItems(false);
        }
    }
}
