/*
 * Shows the user's share log as a paged RecyclerView: a header row with totals and a two-button
 * filter, one row per shared entry, and an empty-result or footer row. loadPage fetches one page
 * of rewarded or all shares through the app's Volley queue, marks each JSON row with a numeric
 * "type", and then creates the adapter, replaces its rows on page 0 or appends them. A scroll
 * listener asks for the next page, and the header buttons reset paging and reload through
 * OnToggleButtonClickListener. The fields page, totalShares and loading carry paging state between
 * these paths. Requests are tagged with the fragment so a toggle or onDestroyView can cancel them.
 */
package com.dalderio.android.fragment.featrue;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.hybrid.LightningFragment;
import com.dalderio.android.widget.CashHeaderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareItemsFragment extends MomosoFragment {
    public static final String TAG = ShareItemsFragment.class.getSimpleName();
    // Views are injected by ShareItemsFragment$$ViewInjector.
    ProgressBar progress;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Overwritten by each successful response and reset to 0 on a toggle, so a later page can move
     * the stop point.
     */
    int totalShares;
    /**
     * Zero-based index of the next page to request. It is advanced only after a successful
     * response, so a failed page is asked for again on the next qualifying scroll. A value of 0
     * means the response brings a header and replaces all rows.
     */
    int page = 0;
    ShareItemsAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * True while a page request is outstanding; both response listeners clear it so the scroll
     * listener can fire again.
     */
    boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.recyclerview, container, false);
        // Fills progress, recyclerView and refreshLayout; every later callback relies on these
        // being set.
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh gestures are turned off, so reloading happens only through scrolling and
        // the header toggle.
        refreshLayout.setEnabled(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept in a field because the scroll listener needs findLastVisibleItemPosition.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The first request loads rewarded shares (showAll false), matching the adapter's default
        // of the first header button being selected.
        loadPage(false);
        // Example: totalShares 25 with the header plus 20 entries gives 21 rows; 21 < 26, so
        // reaching row 20 requests the next page.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fetches the next page only when no request is in flight and the last row is
                // visible. It stops once the row count, header included, exceeds totalShares.
                if (!loading && adapter != null && adapter.getItemCount() > 0 &&
                        adapter.getItemCount() < totalShares + 1 &&
                        layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loading = true;
                    // showAll is the inverse of button1Selected: the first header button means
                    // rewarded shares, the second means all shares.
                    loadPage(adapter.button1Selected ? false : true);
                }
            }
        });
    }

    /**
     * showAll picks the all-shares endpoint, otherwise the rewarded-only one. page is read when
     * the request is built, so callers must set it first; the toggle resets it to 0 before
     * calling.
     */
    private void loadPage(final boolean showAll) {
        loading = true;
        // The request is tagged with this fragment through setTag at the end, which lets
        // cancelAll(this) in onToggle and onDestroyView drop it.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(getActivity(),
                showAll ? HomelessAPI.allShares(page) : HomelessAPI.rewardedShares(page), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject res) {
                Log.d(TAG, page + " " + (res.optJSONArray("logs") == null ? 0 : res.optJSONArray("logs").length()) + "res: " + res);
                // Drops the response when CommonHelper.hasError reports an error or the view is
                // already gone, without advancing page.
                if (CommonHelper.hasError(res) || getView() == null) {
                    loading = false;
                    return;
                }
                final JSONArray logs = res.optJSONArray("logs");
                final List<JSONObject> shares = new ArrayList<>();
                totalShares = res.optInt("total_shares");
                // Only the first page gets the header row (type 0), carrying the share total, the
                // total reward cash and the fixed labels for both buttons and both hints.
                if (page == 0) {
                    shares.add(createHeaderObject(totalShares, res.optInt("total_reward_cash"),
                            "已赚佣金的分享", "所有分享", "分享链接数", "链接累积收益"));
                }
                // A page without logs yields a single empty-result row (type 2) instead of
                // entries.
                if (logs.length() == 0) {
                    shares.add(createTypeObject(2));
                } else {
                    for (int i = 0; i < logs.length(); i++) {
                        final JSONObject item = logs.optJSONObject(i);
                        try {
                            // Type 1 makes getItemViewType choose the shared-entry layout for this
                            // log.
                            item.put("type", 1);
                        } catch (JSONException e) { }
                        shares.add(item);
                    }
                    // The footer (type 3) follows once the rows already shown plus this batch
                    // reach totalShares + 1, with the header counted as one row. Example:
                    // totalShares 15, 11 rows shown and 5 new logs gives 16 >= 16, so the footer
                    // is added. On page 0 only this batch counts, because it replaces the existing
                    // rows. The check runs only when the adapter already exists.
                    if (adapter != null) {
                        if ((page == 0 ? 0 : adapter.getItemCount()) + shares.size() >= totalShares + 1) {
                            shares.add(createTypeObject(3));
                        }
                    }
                }
                // The first successful response creates the adapter, hides the progress bar and
                // attaches it; later responses reuse the same adapter.
                if (null == adapter) {
                    adapter = new ShareItemsAdapter(getActivity(), shares, new ShareItemsAdapter.OnToggleButtonClickListener() {
                        @Override
                        public void onToggle(boolean isShareOnly) {
                            // Cancels any in-flight page request for the old filter so its reply
                            // is not delivered after the reset. page and totalShares then go back
                            // to 0, so the new reply replaces all rows and brings a fresh header.
                            DaldeRio.getInstance().getRequestQueue().cancelAll(ShareItemsFragment.this);
                            page = 0;
                            totalShares = 0;
                            // isShareOnly true comes from the first button and reloads rewarded
                            // shares; false reloads all shares.
                            if (isShareOnly)
                                loadPage(false);
                            else
                                loadPage(true);
                        }
                    });
                    progress.setVisibility(View.GONE);
                    recyclerView.setAdapter(adapter);
                } else {
                    // page 0 here follows a toggle reset, so the new list replaces every row; any
                    // other page extends the list.
                    if (page == 0)
                        adapter.replaceItems(shares);
                    else
                        adapter.appendItems(shares);
                }
                // Advanced only after the rows are applied, so the next scroll asks for the
                // following page.
                page++;
                loading = false;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {
                // page is left unchanged, so a later scroll retries the same page.
                loading = false;
                VolleyHelper.errorToast(getActivity(), err);
            }
        })).setTag(this);
    }

    /**
     * Builds a row that carries only its view type: 2 for the empty-result row, 3 for the footer.
     */
    private JSONObject createTypeObject(int type) {
        final JSONObject object = new JSONObject();
        try {
            object.put("type", type);
        } catch (JSONException e) { }
        return object;
    }

    /**
     * Header row (type 0) read back by bindHeader: count1 and count2 become the two numbers, text1
     * and text2 the button labels, and hint1 and hint2 the captions.
     */
    final JSONObject createHeaderObject(int count1, int count2, String text1, String text2, String hint1, String hint2) {
        final JSONObject object = new JSONObject();
        try {
            object.put("type", 0);
            object.put("count1", count1);
            object.put("count2", count2);
            object.put("text1", text1);
            object.put("text2", text2);
            object.put("hint1", hint1);
            object.put("hint2", hint2);
        } catch (Exception e) { }
        return object;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views and cancels tagged requests so their replies don't arrive
        // after the view is gone; onResponse's getView() check also guards this.
        ButterKnife.reset(this);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    /**
     * Renders a list of JSONObject rows whose "type" field picks the layout: 0 header, 1 shared
     * entry, 2 empty result, 3 footer. It holds the filter choice button1Selected, which the
     * fragment's scroll listener reads, and it is the click listener for shared-entry rows.
     */
    static class ShareItemsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private List<JSONObject> items;
        private LayoutInflater inflater;
        private Context context;
        /**
         * True while the first header button (rewarded shares) is chosen. It persists across
         * reloads because the fragment keeps this adapter.
         */
        boolean button1Selected = true;
        OnToggleButtonClickListener toggleListener;

        ShareItemsAdapter(Context context, List<JSONObject> items, OnToggleButtonClickListener toggleListener) {
            this.context = context;
            // Stores the given list itself, and appendItems and replaceItems change that list in
            // place.
            this.items = items;
            this.toggleListener = toggleListener;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder result = null;
            switch (viewType) {
                case 0:
                    // The header has no layout file; a CashHeaderView is created directly and
                    // serves as the row view.
                    result = new HeaderViewHolder(new CashHeaderView(context));
                    break;
                case 1:
                    result = new SharedItemViewHolder(inflater.inflate(R.layout.item_shared_item, viewGroup, false));
                    break;
                case 2:
                    result = new EmptyViewHolder(inflater.inflate(R.layout.item_empty_result, viewGroup, false));
                    break;
                case 3:
                    result = new WithdrawFooterHolder(inflater.inflate(R.layout.withdraw_footer, viewGroup, false));
                    break;
            }
            return result;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final JSONObject item = items.get(position);
            // Only header and shared-entry rows need data; empty-result and footer rows show their
            // layout unchanged.
            switch (getItemViewType(position)) {
                case 0:
                    bindHeader((HeaderViewHolder) viewHolder, item);
                    break;
                case 1:
                    bindSharedItem((SharedItemViewHolder) viewHolder, item);
                    break;
            }
        }

        /**
         * Fills the labels from the header row and restyles the buttons from button1Selected, so a
         * rebound header matches the current filter. Each click handler acts only if its button
         * isn't already selected: it flips button1Selected, restyles both buttons and asks the
         * fragment to reload.
         */
        private void bindHeader(final HeaderViewHolder holder, final JSONObject item) {
            holder.header.getCount1().setText(String.valueOf(item.optInt("count1")));
            holder.header.getCount2().setText(String.valueOf(item.optInt("count2")));
            holder.header.getButton1().setText(item.optString("text1"));
            holder.header.getButton2().setText(item.optString("text2"));
            holder.header.getHint1().setText(item.optString("hint1"));
            holder.header.getHint2().setText(item.optString("hint2"));
            holder.header.setChecked(holder.header.getButton1());
            if (button1Selected) {
                holder.header.setChecked(holder.header.getButton1());
                holder.header.setNonChecked(holder.header.getButton2());
            } else {
                holder.header.setChecked(holder.header.getButton2());
                holder.header.setNonChecked(holder.header.getButton1());
            }

            holder.header.getButton1().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!button1Selected) {
                        button1Selected = true;
                        holder.header.setChecked(holder.header.getButton1());
                        holder.header.setNonChecked(holder.header.getButton2());
                        // true means rewarded-only; the fragment turns this into loadPage(false).
                        toggleListener.onToggle(true);
                    }
                }
            });
            holder.header.getButton2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (button1Selected) {
                        button1Selected = false;
                        holder.header.setChecked(holder.header.getButton2());
                        holder.header.setNonChecked(holder.header.getButton1());
                        toggleListener.onToggle(false);
                    }
                }
            });
        }

        private void bindSharedItem(SharedItemViewHolder holder, JSONObject item) {
            // The row's "title" goes to the type view and "desc" to the title view. Counts are
            // formatted through string resources, and the reward gets a plus sign, so reward_cash
            // 12 shows "+12".
            holder.type.setText(item.optString("title"));
            holder.title.setText(item.optString("desc"));
            holder.time.setText(item.optString("created_at"));
            holder.clickCount.setText(context.getString(R.string.click_count, item.optInt("num_clicks")));
            holder.buyCount.setText(context.getString(R.string.buy_count, item.optInt("num_orders")));
            holder.count.setText("+" + item.optInt("reward_cash"));
            CommonHelper.loadImage(context, item.optString("image")).centerCrop().fit()
                    .error(R.drawable.product_placeholder).into(holder.image);
            // Storing the row's JSON as the view tag lets the shared onClick find which entry was
            // tapped.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemViewType(int position) {
            // optInt returns 0 when "type" is missing, so an untagged row would be handled as a
            // header.
            return items.get(position).optInt("type");
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Adds rows after the existing ones and redraws the whole list, since notifyDataSetChanged
         * reports no positions.
         */
        public void appendItems(List<JSONObject> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Reads obj_type and obj_id from the tapped row's tag, and an empty obj_type does nothing.
         * Lowercased, obj_type must name a HomelessAPI.ShareType constant, or valueOf throws
         * IllegalArgumentException. The item type opens the item detail screen, board opens a
         * topic page, and itemshow first fetches the item show detail.
         */
        @Override
        public void onClick(View v) {
            final JSONObject item = (JSONObject) v.getTag();
            final String objType = item.optString("obj_type");
            final String objId = item.optString("obj_id");
            if (!TextUtils.isEmpty(objType)) {
                final HomelessAPI.ShareType type = HomelessAPI.ShareType.valueOf(objType.toLowerCase());
                switch (type) {
                    case item:
                        // Long.parseLong throws NumberFormatException when obj_id is empty or not
                        // numeric.
                        context.startActivity(new Intent(context, ItemDetailActivity.class).putExtra("id", Long.parseLong(objId)));
                        break;
                    case board:
                        // obj_id goes into a JSON parameter string: obj_id 42 gives
                        // {"topic_id":"42"}.
                        context.startActivity(LightningActivity.createIntent(context, "page_view/topic", null, "", String.format("{\"topic_id\":\"%s\"}", objId), "share_items", null));
                        break;
                    case itemshow:
                        // The reply goes to openItemShow and failures to showError. This request
                        // has no tag, so the fragment's cancelAll(this) does not cancel it.
                        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest<JSONObject>(context, ItemAPI.itemShowDetail(objId), null, this::openItemShow, this::showError));
                        break;
                }
            }
        }

        /**
         * Passes the "itemshow" object to ItemShowFragment as a JSON string; if that key is
         * absent, String.valueOf yields "null".
         */
        private void openItemShow(JSONObject item) {
            if (CommonHelper.hasError(item))
                return;
            context.startActivity(ItemShowFragment.newIntent(context, String.valueOf(item.optJSONObject("itemshow"))));
        }

        private void showError(VolleyError err) {
            VolleyHelper.errorToast(context, err);
        }

        /**
         * Empties and refills the same list object, so the adapter keeps its reference; it is used
         * for page 0 after a toggle.
         */
        public void replaceItems(List<JSONObject> shares) {
            this.items.clear();
            this.items.addAll(shares);
            notifyDataSetChanged();
        }

        /**
         * CashHeaderView is the row view itself, so the holder only casts it.
         */
        static class HeaderViewHolder extends RecyclerView.ViewHolder {
            CashHeaderView header;
            public HeaderViewHolder(View itemView) {
                super(itemView);
                this.header = (CashHeaderView) itemView;
            }
        }

        static class SharedItemViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView time;
            TextView type;
            TextView count;
            TextView title;
            TextView buyCount;
            TextView clickCount;
            public SharedItemViewHolder(View itemView) {
                super(itemView);
                // The matching ViewInjector binds the fields, so the layout must contain every id
                // it requires.
                ButterKnife.inject(this, itemView);
            }
        }

        public static class EmptyViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView desc;
            public EmptyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }
        /**
         * The footer binds no data and shows its layout unchanged.
         */
        public static class WithdrawFooterHolder extends RecyclerView.ViewHolder {
            public WithdrawFooterHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * isShareOnly is true when the first header button is chosen.
         */
        public static interface OnToggleButtonClickListener {
            public void onToggle(boolean isShareOnly);
        }

    }
}
