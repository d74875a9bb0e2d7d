/*
 * Shows a history of commission income and spending. When the activity is created it sends one
 * Volley request, then turns the response into a flat list of JSONObjects, each tagged with a
 * "type": a header with the totals, then either one empty-hint row or one row per history entry,
 * then a footer. The nested adapter uses that tag both to create the view holder and to choose how
 * to bind it. The header, empty and footer holders are borrowed from ShareItemsFragment's adapter.
 * The request is tagged with this fragment so that onDestroyView can cancel it along with
 * resetting the injected views.
 */
package com.dalderio.android.fragment.featrue;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.CashHeaderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CashHistoryFragment
        extends MomosoFragment {

    public static final String TAG = CashHistoryFragment.class.getSimpleName();

    @InjectView(android.R.id.progress)
    ProgressBar mProgress;

    @InjectView(R.id.rv)
    RecyclerView mRecyclerView;

    @InjectView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    /**
     * Created in onViewCreated and only attached in onActivityCreated, so those callbacks must run
     * in that order.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Stays null until the first successful response, and a fresh instance replaces it on each
     * success.
     */
    CashHistoryAdapter adapter;

    /**
     * Holds no state beyond the list it is given; each item's "type" value alone decides the row
     * kind.
     */
    static class CashHistoryAdapter extends RecyclerView.Adapter {

        private List<JSONObject> items;

        private Context context;

        private LayoutInflater inflater;

        static class CashHistoryViewHolder extends RecyclerView.ViewHolder {

            @InjectView(R.id.iv_image)
            ImageView mImage;

            @InjectView(R.id.tv_coins)
            TextView mCoins;

            @InjectView(R.id.tv_title)
            TextView mTitle;

            @InjectView(R.id.tv_date)
            TextView mDate;

            public CashHistoryViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }

        CashHistoryAdapter(List<JSONObject> items, Context context) {
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder result = null;
            switch (viewType) {
                case 0:
                    // The header view is built in code rather than inflated, so the parent is not
                    // used for it.
                    result = new ShareItemsFragment.ShareItemsAdapter.HeaderViewHolder(
                            new CashHeaderView(context));
                    break;
                case 1:
                    // Passes false for attachToRoot because RecyclerView attaches the row itself.
                    result = new CashHistoryViewHolder(inflater.inflate(
                            R.layout.cashback_history_cellview, parent, false));
                    break;
                case 2:
                    result = new ShareItemsFragment.ShareItemsAdapter.EmptyViewHolder(
                            inflater.inflate(R.layout.share_items_without_item, parent, false));
                    break;
                case 3:
                    result = new ShareItemsFragment.ShareItemsAdapter.WithdrawFooterHolder(inflater
                            .inflate(R.layout.share_items_withdraw_hint, parent, false));
                    break;
            }
            return result;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            JSONObject json = items.get(position);
            // Type 3 (the footer) has no case here, so the footer shows its inflated layout
            // unchanged.
            switch (json.optInt("type")) {
                case 0:
                    bindHeader(holder, json);
                    break;
                case 1:
                    bindHistoryItem(holder, json);
                    break;
                case 2:
                    ShareItemsFragment.ShareItemsAdapter.EmptyViewHolder eh =
                            (ShareItemsFragment.ShareItemsAdapter.EmptyViewHolder) holder;
                    // The text is set on every bind because this holder and layout are shared with
                    // the share-items screen, which supplies its own wording.
                    eh.title.setText("暂无佣金");
                    eh.desc.setText("尝试参与『分享赚现金』提取佣金");
                    break;
            }
        }

        private void bindHistoryItem(RecyclerView.ViewHolder holder, JSONObject json) {
            CashHistoryViewHolder ch = (CashHistoryViewHolder) holder;
            CommonHelper.loadImage(context, json.optString("icon")).fit().centerCrop().into(ch.mImage);
            // Any "kind" other than exactly "INCOME", including a missing one, counts as spending.
            // For example, kind "INCOME" with amount "12.5" shows "+12.5", while no kind with
            // amount "3" shows "-3".
            String sign = "INCOME".equals(json.optString("kind")) ? "+" : "-";
            ch.mCoins.setText(sign + json.optString("amount"));
            ch.mDate.setText(json.optString("time"));
            ch.mTitle.setText(json.optString("description"));
        }

        private void bindHeader(RecyclerView.ViewHolder vh, JSONObject json) {
            CashHeaderView view = (CashHeaderView) vh.itemView;
            // setup() runs on every bind, before the count and hint views are read from the header
            // view.
            view.setup();
            // The totals go through the R.string.coins format as integers; a missing key formats
            // as 0.
            view.getCount1().setText(context.getString(R.string.coins,
                    json.optInt("count1")));
            view.getCount2().setText(context.getString(R.string.coins,
                    json.optInt("count2")));
            view.getHint1().setText(json.optString("hint1"));
            view.getHint2().setText(json.optString("hint2"));
        }

        // Item "type": 0 header, 1 history entry, 2 empty hint, 3 withdraw footer
        @Override
        public int getItemViewType(int position) {
            // Every row built by the response callback carries an explicit type, so the default of
            // 1 only matters for untagged objects.
            return items.get(position).optInt("type", 1);
        }

        @Override
        public int getItemCount() {
            // After a response the count is at least 3: the header, the empty row or one or more
            // entries, and the footer.
            return items.size();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // Pull-to-refresh is switched off; the shared list layout is used only for its list and
        // progress bar.
        mRefresh.setEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        VolleyRequest<JSONObject> request = new VolleyRequest<>(getActivity(),
                HomelessAPI.coinCashList(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Timber.v(".." + response);
                // Drops the response if the view has already been torn down, because the injected
                // views would no longer be usable.
                if (getView() == null) return;
                List<JSONObject> items = new ArrayList<>();
                // Builds the header row. optInt turns a missing total into 0, so the header always
                // shows two numbers.
                JSONObject json = new JSONObject();
                try {
                    json.put("hint1", "累积共获得佣金");
                    json.put("hint2", "提现或使用佣金");
                    json.put("count1", response.optInt("total_income"));
                    json.put("count2", response.optInt("total_outcome"));
                    json.put("type", 0);
                } catch (JSONException ignored) {
                }
                items.add(json);
                JSONArray history = response.optJSONArray("history");
                // A missing or zero-length "history" array both produce the single empty-hint row
                // instead of entry rows.
                if (history == null || history.length() == 0) {
                    JSONObject empty = new JSONObject();
                    try {
                        empty.put("type", 2);
                    } catch (JSONException ignored) {
                    }
                    items.add(empty);
                } else {
                    for (int i = 0; i < history.length(); i++) {
                        JSONObject temp = history.optJSONObject(i);
                        try {
                            // Writes the type tag into the response's own entry objects instead of
                            // copying them.
                            temp.put("type", 1);
                        } catch (JSONException ignored) {
                        }
                        items.add(temp);
                    }
                }
                // The withdraw footer is always appended last, whether or not there are any
                // entries.
                JSONObject footer = new JSONObject();
                try {
                    footer.put("type", 3);
                } catch (JSONException ignored) {
                }
                items.add(footer);
                // The items list is handed over to the adapter, which keeps it as its item source.
                adapter = new CashHistoryAdapter(items, getActivity());
                mRecyclerView.setAdapter(adapter);
                // The progress bar is hidden only here, so after an error it stays visible while
                // the toast is shown.
                mProgress.setVisibility(View.INVISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyHelper.errorToast(getActivity(), error);
            }
        });
        // Tagging the request with this fragment lets onDestroyView cancel it with
        // cancelAll(this).
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Cancelling here is what keeps a late response from reaching a destroyed view; the
        // getView() check in onResponse also guards against it.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }
}
