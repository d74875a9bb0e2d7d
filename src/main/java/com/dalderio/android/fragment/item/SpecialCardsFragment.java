/*
 * Shows a paged list of hot or discounted items as cards under a banner, with pull-to-refresh and
 * a load-more footer. The fragment keeps one list of JSON rows whose "type" value picks the row
 * kind. loading(true) resets the list to the header and fetches page 0, and the scroll listener
 * calls loading(false) for the next page once the last row is visible. Each response tags its
 * items as type 1, advances page, stores the server total, drops the footer when paging, and
 * appends the items after a short handler delay. onDestroyView cancels the tagged requests and any
 * pending posts.
 */
package com.dalderio.android.fragment.item;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.volley.VolleyAPI;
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

import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.helper.MetadataHelper;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.helper.Specials;
import com.dalderio.android.helper.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Specials::discount
 * Specials::hot
 */
public class SpecialCardsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Also the bundle key under which the Specials value travels in the fragment arguments.
     */
    public static final String TAG = SpecialCardsFragment.class.getSimpleName();

    @InjectView(android.R.id.progress)
    ProgressBar mProgressBar;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @InjectView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    SpecialCardsAdapter mAdapter;

    LinearLayoutManager linearLayoutManager;

    Specials specials;

    /**
     * page is the next page index to request and is reset to 0 on refresh; total is the item count
     * from the last response, compared with the loaded items to decide whether more pages exist.
     */
    int total, page;

    /**
     * True from the start of a next-page load until its items are appended or it fails; it blocks
     * further paging and tells the response handler to remove the footer.
     */
    boolean loading;

    Handler mHandler = new Handler();

    // row types: 0 header, 1 item, 2 load-more footer
    JSONObject header, footer;

    /**
     * Names this class under "which" and puts the Specials value under TAG in an "args" bundle,
     * the same key onCreate reads from its arguments.
     */
    public static Intent getIntent(Context context, Specials specials) {
        Intent intent = new Intent(context, FragmentActivity.class);
        intent.putExtra("which", SpecialCardsFragment.class);
        Bundle args = new Bundle();
        args.putSerializable(TAG, specials);
        intent.putExtra("args", args);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        specials = (Specials) getArguments().getSerializable(TAG);
        // The header and footer rows are built once and re-added on every refresh and page load,
        // so the adapter always sees the same objects.
        header = new JSONObject();
        footer = new JSONObject();
        try {
            header.put("type", 0);
            switch (specials) {
                case HOT:
                    // The banner drawable id is stored as the row's "pic" value, which
                    // onBindViewHolder applies to the header image.
                    header.put("pic", R.drawable.ic_rank_banner);
                    break;
                case DISCOUNT:
                    header.put("pic", R.drawable.ic_discount_banner);
                    break;
            }
            footer.put("type", 2);
        } catch (JSONException ignore) {}
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recycler_view, container, false);
        // Assigns the three @InjectView fields from root; they stay usable until ButterKnife.reset
        // in onDestroyView.
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RefreshHelper.setup(mRefresh, null, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new SpecialCardsAdapter(getActivity(), new ArrayList<JSONObject>(), specials);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        // The header goes in first so it is always row 0; item rows start at position 1, which the
        // rank badges rely on.
        mAdapter.add(header);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The spinner is shown before the first load so the response handler takes its
        // isRefreshing branch and stops it, rather than removing a row.
        mRefresh.setRefreshing(true);
        onRefresh();

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pages only when no load is running, no refresh is showing, and the last row is
                // visible. The server total must also exceed the item count, which is the row
                // count less the header: with total 25 and 20 items loaded, 25 > 20 items, so
                // another page is requested.
                if (!loading && total > mAdapter.getItemCount() - 1
                        && !mRefresh.isRefreshing()
                        && linearLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    // Set before the footer is added so that later scroll events don't start a
                    // second load for the same page.
                    loading = true;
                    // The footer becomes the last row and is removed when this page's response or
                    // error arrives.
                    mAdapter.add(footer);
                    loading(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; the cancellation and handler clearing below keep late
        // responses and delayed posts from touching them.
        ButterKnife.reset(this);
        // Cancels every request tagged with this fragment, matching setTag(this) in loading.
        DaldeRio.getApplication().getRequestQueue().cancelAll(this);
        mHandler.removeCallbacksAndMessages(null);
        // Cleared so that a load interrupted here doesn't block paging when the view is created
        // again.
        loading = false;
    }

    private void loading(final boolean refresh) {
        if (refresh) {
            page = 0;
            mAdapter.clear();
            mAdapter.add(header);
            // A refresh hides the list behind the progress bar until the delayed append makes the
            // list visible again.
            mProgressBar.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        VolleyAPI api = null;

        switch (specials) {
            case HOT:
                api = ItemAPI.hots(page);
                break;
            case DISCOUNT:
                api = ItemAPI.discounts(page);
                break;
        }

        DaldeRio.getApplication().getRequestQueue().add(new VolleyRequest(getActivity(), api, null, response -> {
            JSONArray jsonArray = ((JSONObject) response).optJSONArray("items");
            List<JSONObject> items = new ArrayList<JSONObject>();
            try {
                // Each item gets type 1 so that getItemViewType renders it as a card; a
                // JSONException ends the loop and keeps the items collected so far.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    item.put("type", 1);
                    items.add(item);
                }
            } catch (final JSONException ignore) {}

            // page now points at the next page to fetch: after the first response, page 0 becomes
            // 1.
            page++;
            total = ((JSONObject) response).optInt("total");

            // A refresh response only stops the spinner. A paging response removes the footer,
            // which is the last row because it was added just before the request.
            if (mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(false);
            } else if (loading) {
                mAdapter.remove(mAdapter.getItemCount() - 1);
            }

            // The append runs 50 ms later on the handler. loading stays true until then, so
            // scrolling cannot start another page before these rows are in.
            mHandler.postDelayed(() -> {
                mAdapter.addAll(items);
                if (mRecyclerView.getVisibility() != View.VISIBLE) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                mProgressBar.setVisibility(View.GONE);
                loading = false;
            }, 50);

        }, error -> {
            // A failed refresh stops both indicators and shows the list with only the header; a
            // failed page load removes its footer and allows paging again.
            if (refresh) {
                mRefresh.setRefreshing(false);
                mProgressBar.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else if (loading) {
                mAdapter.remove(mAdapter.getItemCount() - 1);
                loading = false;
            }
            VolleyHelper.errorToast(getActivity(), error);
        })).setTag(this);
    }

    @Override
    public void onRefresh() {
        loading(true);
    }

    /**
     * Adapter over the fragment's row list: each row's "type" selects header, card or footer, and
     * mSpecials decides whether cards show a rank.
     */
    public static class SpecialCardsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        private Context mContext;
        private List<JSONObject> mList;
        private Specials mSpecials;

        private SpecialCardsAdapter(Context context, List<JSONObject> list, Specials specials) {
            mContext = context;
            mList = list;
            mSpecials = specials;
        }

        @Override
        public int getItemViewType(int position) {
            // A row without a "type" field reads as 0 and is treated as a header.
            return mList.get(position).optInt("type");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 0:
                    ImageView header = new ImageView(mContext);
                    header.setLayoutParams(new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT));
                    header.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    header.setAdjustViewBounds(true);
                    // Placeholder only; onBindViewHolder replaces it with the row's "pic"
                    // drawable.
                    header.setImageResource(R.drawable.ic_discount_banner);
                    holder = new HeaderViewHolder(header);
                    break;
                case 1:
                    holder = new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.card_item, parent, false));
                    // The holder is stored as the view's tag so that onClick can find its
                    // position.
                    holder.itemView.setTag(holder);
                    holder.itemView.setOnClickListener(this);
                    break;
                case 2:
                    holder = new RecyclerView.ViewHolder(
                            LayoutInflater.from(mContext).inflate(R.layout.load_more, parent, false)) {};
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            switch (getItemViewType(position)) {
                case 0:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                    headerViewHolder.header.setImageResource(mList.get(position).optInt("pic"));
                    break;
                case 1:
                    JSONObject item = mList.get(position);
                    ItemViewHolder holder = (ItemViewHolder) viewHolder;
                    holder.mTitle.setText(item.optString("title"));
                    // Loads the thumbnail from primary_image with "!small" appended, and shows the
                    // error drawable if the load fails.
                    Picasso.with(mContext).load(item.optString("primary_image") + "!small")
                            .error(R.drawable.error)
                            .into(holder.mThumb);
                    holder.mSource.setText(mContext.getString(R.string.item_from, MetadataHelper.findSource(mContext, item.optString("source")).name));

                    // DEL shows the sold-out label and NEW the latest label; any other status
                    // hides the label, so a recycled view doesn't keep an old one.
                    String status = item.optString("status");
                    if ("DEL".equals(status)) {
                        holder.mLabel.setText(mContext.getString(R.string.sold_out));
                        holder.mLabel.setBackgroundResource(R.drawable.run_out_label);
                        holder.mLabel.setVisibility(View.VISIBLE);
                    } else if ("NEW".equals(status)) {
                        holder.mLabel.setText(mContext.getString(R.string.latest));
                        holder.mLabel.setBackgroundResource(R.drawable.latest_label);
                        holder.mLabel.setVisibility(View.VISIBLE);
                    } else {
                        holder.mLabel.setVisibility(View.GONE);
                    }

                    JSONObject price = item.optJSONObject("price");
                    // Missing price fields read as 0.
                    int us_sale = price.optInt("us_sale");
                    int us_retail = price.optInt("us_retail");

                    holder.mPrice1.setText(mContext.getString(R.string.price, us_sale));

                    // Only a sale price below retail shows the struck-through retail price and a
                    // discount, passed as the discount field divided by 10, so 75 becomes 7.5.
                    // Otherwise the discount view shows the latest text.
                    if (us_sale < us_retail) {
                        String priceDesc = mContext.getString(R.string.price, us_retail);
                        ViewHelper.drawDeleteLine(holder.mPrice2, priceDesc);
                        holder.mPrice2.setVisibility(View.VISIBLE);
                        holder.mDiscount.setText(mContext.getString(R.string.discount, price.optInt("discount") / 10.0f));
                    } else {
                        holder.mPrice2.setVisibility(View.GONE);
                        holder.mDiscount.setText(mContext.getString(R.string.latest));
                    }
                    View itemView = holder.itemView;
                    TextView index = (TextView) ButterKnife.findById(itemView, R.id.rank);
                    // DISCOUNT lists hide the rank; any other kind shows the position as the rank.
                    // With the header at row 0, positions 1 to 9 get a space-prefixed number such
                    // as " 3" in white on the rank badge, and later rows get plain text such as
                    // "12" in black50 on a transparent background.
                    switch (mSpecials) {
                        case DISCOUNT:
                            index.setVisibility(View.GONE);
                            break;
                        default:
                            if (position < 10) {
                                index.setText(" " + String.valueOf(position));
                                index.setTextColor(mContext.getResources().getColor(android.R.color.white));
                                index.setBackgroundResource(R.drawable.ic_rank);
                            } else {
                                index.setText(String.valueOf(position));
                                index.setTextColor(mContext.getResources().getColor(R.color.black50));
                                index.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
                            }
                            break;
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void add(JSONObject jsonObject) {
            mList.add(jsonObject);
            // Notifies only the new last position, which is how the header and footer are added
            // one at a time.
            notifyItemInserted(mList.size() - 1);
        }

        public void addAll(List<JSONObject> list) {
            mList.addAll(list);
            // Appends a whole page and redraws the full list.
            notifyDataSetChanged();
        }

        public void clear() {
            mList.clear();
            notifyDataSetChanged();
        }

        public void remove(int position) {
            mList.remove(position);
            // The fragment calls this with the last index to drop the footer.
            notifyItemRemoved(position);
        }

        @Override
        public void onClick(View v) {
            ItemViewHolder holder = (ItemViewHolder) v.getTag();
            // The position is read from the holder at click time, so it reflects any inserts and
            // removals since binding.
            int position = holder.getPosition();
            mContext.startActivity(new Intent(mContext, ItemDetailActivity.class).putExtra("id", getItemId(position)));
        }

        @Override
        public long getItemId(int position) {
            // The row's "id" field, or 0 when it is absent, as it is on the header and footer.
            return mList.get(position).optLong("id");
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {

            @InjectView(R.id.thumb)
            public ImageView mThumb;

            @InjectView(R.id.label)
            public TextView mLabel;

            @InjectView(R.id.title)
            public TextView mTitle;

            @InjectView(R.id.price1)
            public TextView mPrice1;

            @InjectView(R.id.price2)
            public TextView mPrice2;

            @InjectView(R.id.discount)
            public TextView mDiscount;

            @InjectView(R.id.source)
            public TextView mSource;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // Fills the seven view fields from the inflated card_item layout.
                ButterKnife.inject(this, itemView);
            }
        }

        public static class HeaderViewHolder extends RecyclerView.ViewHolder {

            public ImageView header;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                // The header row's view is itself the ImageView, so it is cast directly.
                header = (ImageView) itemView;
            }
        }
    }
}
