/*
 * Shows the user's cash page as one RecyclerView list: a header with the total cash from
 * preferences, then two sections filled by two network requests, the cash history and the share
 * logs. Every row is a JSONObject whose "type" picks its layout and binding in CashHistoryAdapter,
 * so the fragment only builds typed objects and appends them. Views are bound in onCreateView, the
 * adapter is built in onViewCreated, and onActivityCreated attaches it, adds the header and starts
 * both requests. Requests are tagged with the fragment and cancelled in onDestroyView.
 */
package com.dalderio.android.fragment.account;
import com.dalderio.android.hybrid.LightningActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.hybrid.LightningFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashFragment extends MomosoFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = CashFragment.class.getSimpleName();
    /**
     * Filled by CashFragment$$ViewInjector in onCreateView and set back to null by
     * ButterKnife.reset in onDestroyView, so they are only usable between those two calls.
     */
    ProgressBar progressBar;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private CashHistoryAdapter adapter;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_plain_recycler must contain the progress, recycler_view and refresh ids, or the
        // injection on the next line throws.
        View view = inflater.inflate(R.layout.fragment_plain_recycler, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setEnabled(false);
        RefreshHelper.setup(refreshLayout, null, this);
        layoutManager = new LinearLayoutManager(getActivity());
        // The adapter starts on an empty list and must exist before onActivityCreated, which adds
        // the header to it before attaching it.
        adapter = new CashHistoryAdapter(getActivity(), new ArrayList<JSONObject>());
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Type 0 makes this the header row. Example: cash 120 and holding_cash 30 give a header
        // showing 150; a missing preference counts as 0.
        JSONObject header = new JSONObject();
        try {
            header.put("type", 0);
            // The total is available plus held cash, as CashListActivity shows it.
            header.put("cash", DaldeRio.getInstance().getPreferences().getInt("cash", 0)
                    + DaldeRio.getInstance().getPreferences().getInt("holding_cash", 0));
        } catch (JSONException ignored) {}
        // Added before either request starts, so the header stays at position 0 and both sections
        // are appended below it.
        adapter.addItem(header);
        recyclerView.setAdapter(adapter);
        // Both requests run at once and each appends its divider and rows when it returns, so the
        // two sections can appear in either order.
        loadCashHistory();
        loadShareLogs();
    }

    @Override public void onStart() {
        super.onStart();
        setTitle(getString(R.string.title_activity_cash_note));
    }

    private void loadShareLogs() {
        // Tagging with this fragment lets onDestroyView cancel the request through
        // cancelAll(this).
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest<JSONObject>(getActivity(), UserAPI.getSharedList(),
                null, this::showShareLogs, this::showShareLogsError)).setTag(this);
    }

    private void showShareLogs(JSONObject jo) {
        // A response can come back after the view is gone; the guard keeps this from touching
        // progressBar, which ButterKnife.reset has set to null, or calling getString on a detached
        // fragment.
        if (getView() == null || getActivity() == null) return;
        Log.d(TAG, "share list: " + jo);
        JSONArray logs = jo.optJSONArray("logs");
        List<JSONObject> shareLogsList = new ArrayList<>();
        try {
            for (int i = 0; i < logs.length(); i++) {
                JSONObject item = logs.optJSONObject(i);
                // Type 3 matches no explicit adapter case, so these rows bind in the default
                // branch as share rows.
                item.put("type", 3);
                shareLogsList.add(item);
            }
        } catch (JSONException ignored) {}
        // Only this callback hides the progress bar; the cash-history callback leaves it as it is.
        progressBar.setVisibility(View.GONE);
        adapter.addItem(createDividerItem(getString(R.string.share_list)));
        if (shareLogsList.size() > 0) adapter.addItems(shareLogsList);
        else adapter.addItem(createEmptyItem(getString(R.string.share_list_empty)));
    }

    /**
     * Only a toast is shown; no divider or empty row is added, so the share section does not
     * appear in the list.
     */
    private void showShareLogsError(VolleyError err) {
        VolleyHelper.errorToast(getActivity(), err);
    }

    private void loadCashHistory() {
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest<JSONObject>(getActivity(), UserAPI.getCashList(),
                null, this::showCashHistory, this::showCashHistoryError)).setTag(this);
    }

    private void showCashHistory(JSONObject jo) {
        if (getView() == null || getActivity() == null) return;
        // The divider is added before the array is read, so the section title shows even when the
        // history is empty.
        adapter.addItem(createDividerItem(getString(R.string.money_accounting)));
        JSONArray array = jo.optJSONArray("history");
        if (array.length() > 0) {
            List<JSONObject> list = new ArrayList<>();
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Type 4 selects the cash-row binding in the adapter: description, signed
                    // amount and time.
                    item.put("type", 4);
                    list.add(item);
                }
            } catch (JSONException ignored) {}
            adapter.addItems(list);
        } else {
            adapter.addItem(createEmptyItem(getString(R.string.money_accounting_empty)));
        }
    }

    private void showCashHistoryError(VolleyError err) {
        VolleyHelper.errorToast(getActivity(), err);
    }

    /**
     * Builds a section title row; type 1 makes the adapter bind "text" into a DividerViewHolder.
     */
    private JSONObject createDividerItem(String text) {
        JSONObject item = new JSONObject();
        try {
            item.put("type", 1);
            item.put("text", text);
        } catch (JSONException e) {
            // impossible
        }
        return item;
    }

    /**
     * Type 2 marks the placeholder row shown when a section has no entries.
     */
    private JSONObject createEmptyItem(String text) {
        JSONObject item = new JSONObject();
        try {
            item.put("type", 2);
            item.put("text", text);
        } catch (JSONException e) {
            // impossible
        }
        return item;
    }

    /**
     * Nulls the injected views and cancels every request tagged with this fragment, so no pending
     * list response runs against a dead view; the itemshow lookup started from a share-row click
     * carries no tag and is not included.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded; the stop runnable from RefreshHelper is posted to run 1500 ms
        // later, so the spinner ends after one and a half seconds.
        refreshLayout.postDelayed(RefreshHelper.stopRefreshingRunnable(refreshLayout), 1500L);
    }

    /**
     * Rows are picked by each item's "type". Every type outside 0–2 inflates item_cash_legacy, so share
     * rows (3) and cash rows (4) share one layout. Clicks are wired only for share rows.
     */
    static class CashHistoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        /**
         * The activity handed in by the fragment, used for inflating, strings, colours and
         * starting activities.
         */
        private Context context;
        /**
         * The fragment's list is kept as passed, not copied, and grows through addItem and
         * addItems.
         */
        private List<JSONObject> items;
        private LayoutInflater inflater;

        CashHistoryAdapter(Context context, List<JSONObject> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the row's "type" from getItemViewType; 0, 1 and 2 have their own layouts
            // and anything else falls to the default.
            RecyclerView.ViewHolder viewHolder;
            switch (viewType) {
                case 0:
                    viewHolder = new HeaderViewHolder(inflater.inflate(R.layout.header_layout_cash, parent, false));
                    break;
                case 1:
                    viewHolder = new DividerViewHolder(inflater.inflate(R.layout.item_divider_gray, parent, false));
                    break;
                case 2:
                    viewHolder = new EmptyViewHolder(inflater.inflate(R.layout.empty_layout_normal, parent, false));
                    break;
                default:
                    viewHolder = new ItemViewHolder(inflater.inflate(R.layout.item_cash_legacy, parent, false));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            JSONObject jo = items.get(position);
            // Binding switches on the same type as onCreateViewHolder, so each cast matches the
            // holder created for that type.
            switch (getItemViewType(position)) {
                case 0:
                    ((HeaderViewHolder) holder).totalCash.setText(context
                            .getString(R.string.memo_cash, jo.optInt("cash")));
                    break;
                case 1:
                    ((DividerViewHolder) holder).text.setText(jo.optString("text"));
                    break;
                case 2:
                    ((EmptyViewHolder) holder).text.setText(jo.optString("text"));
                    break;
                // Cash row. Example: kind INCOME with amount 50 shows "+50" in red; any other
                // kind, say with amount 20, shows "-20" in green.
                case 4: {
                    ItemViewHolder viewHolder = ((ItemViewHolder) holder);
                    viewHolder.icon.setImageResource(R.drawable.ic_account_balance_wallet_white_36dp);
                    viewHolder.title.setText(jo.optString("description"));
                    if ("INCOME".equals(jo.optString("kind"))) {
                        viewHolder.text.setText("+" + jo.optInt("amount"));
                        viewHolder.text.setTextColor(context.getResources().getColor(android.R.color.holo_red_light));
                    } else {
                        viewHolder.text.setText("-" + jo.optInt("amount"));
                        viewHolder.text.setTextColor(context.getResources().getColor(android.R.color.holo_green_light));
                    }
                    viewHolder.date.setText(jo.optString("time"));
                    break;
                }
                // Share rows, meaning type 3 and any other type not listed above. The title starts
                // as the moments share string and is replaced when obj_type names a ShareType.
                default: {
                    ItemViewHolder viewHolder = ((ItemViewHolder) holder);
                    String kind = jo.optString("obj_type");
                    int title = R.string.share_for_wechatmoments;
                    if (!TextUtils.isEmpty(kind)) {
                        // obj_type is lower-cased to match the enum constants, e.g. "ITEM" becomes
                        // item; a constant not handled below keeps the default title.
                        switch (HomelessAPI.ShareType.valueOf(kind.toLowerCase())) {
                            case board:
                                title = R.string.share_for_board;
                                break;
                            case item:
                                title = R.string.share_for_item;
                                break;
                            case itemshow:
                                title = R.string.share_for_itemshow;
                                break;
                        }
                    }
                    viewHolder.title.setText(context.getString(title));
                    viewHolder.date.setText(jo.optString("created_at"));
                    // Share rows carry no amount, so the amount view is hidden.
                    viewHolder.text.setVisibility(View.GONE);
                    // The adapter position is stored as the tag so onClick can find the row's
                    // JSON; the adapter itself is the click listener.
                    viewHolder.itemView.setTag(position);
                    viewHolder.itemView.setOnClickListener(this);
                    break;
                }
            }
        }

        /**
         * Example: with only the header in the list, the new item lands at index 1 and only that
         * one insertion is signalled.
         */
        public void addItem(JSONObject item) {
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }

        /**
         * Signals a full data change rather than a ranged insert.
         */
        public void addItems(List<JSONObject> list) {
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A row without "type" reads as 0 and is shown as a header.
            return items.get(position).optInt("type");
        }

        @Override
        public void onClick(View v) {
            // The tag is the position stored in onBindViewHolder, which sets it only on share
            // rows.
            Integer pos = (Integer) v.getTag();
            JSONObject jo = items.get(pos);
            String kind = jo.optString("obj_type");
            if (!TextUtils.isEmpty(kind)) {
                switch (HomelessAPI.ShareType.valueOf(kind.toLowerCase())) {
                    case board:
                        // Board shares open a topic page; obj_id is wrapped in JSON, e.g. obj_id
                        // 42 gives {"topic_id":"42"}.
                        Intent i = LightningActivity.createIntent(context, "page_view/topic", null, "", String.format("{\"topic_id\":\"%s\"}", jo.optString("obj_id")), "cash", null);
                        context.startActivity(i);
                        break;
                    case item:
                        // Item shares open the item detail with obj_id read as a long; a missing
                        // id reads as 0.
                        context.startActivity(new Intent(context, ItemDetailActivity.class)
                                .putExtra("id", jo.optLong("obj_id")));
                        break;
                    case itemshow:
                        // Itemshow shares first fetch the detail, and openItemShow starts the
                        // screen when it returns; a failure goes to showError.
                        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest<JSONObject>(context,
                                ItemAPI.itemShowDetail(jo.optString("obj_id")),
                                null, this::openItemShow, this::showError));
                        break;
                }
            }
        }

        /**
         * Opens FragmentActivity with type 14 and the response's itemshow object as a JSON string;
         * if that object is missing, String.valueOf gives the text "null".
         */
        void openItemShow(JSONObject jo) {
            context.startActivity(new Intent(context, FragmentActivity.class)
                    .putExtra("type", 14)
                    .putExtra("data", String.valueOf(jo.optJSONObject("itemshow"))));
        }

        private void showError(VolleyError err) {
            VolleyHelper.errorToast(context, err);
        }

        /**
         * The divider, empty and header holders each bind their TextView through their injector
         * when created.
         */
        static class DividerViewHolder extends RecyclerView.ViewHolder {
            TextView text;
            public DividerViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }

        static class EmptyViewHolder extends RecyclerView.ViewHolder {
            TextView text;
            public EmptyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }

        static class HeaderViewHolder extends RecyclerView.ViewHolder {
            TextView totalCash;
            public HeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }

        /**
         * One holder serves both cash rows and share rows; all four views are bound in the
         * constructor.
         */
        static class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;
            // amount text view
            TextView text;
            TextView date;
            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }
    }
}
