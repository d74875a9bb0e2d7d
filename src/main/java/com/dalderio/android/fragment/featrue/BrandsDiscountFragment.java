/*
 * Shows a vertical list of either brand sale boards or archived banners, with the kind chosen by a
 * Type stored in the fragment arguments. The intent factories pack the type, plus an optional id
 * and title, into a Bundle. onCreate reads the type back, and onActivityCreated uses it to pick
 * which request to send. The Volley response handler copies the returned JSON array into a list
 * and hands it to BrandsDiscountAdapter, which uses the same type to pick a row layout and
 * binding. Requests are tagged with the fragment so onDestroyView can cancel them, and a response
 * that arrives after the view is gone is dropped by the getView() check.
 */
package com.dalderio.android.fragment.featrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.support.picasso.RoundedTransformation;
import android.text.format.DateUtils;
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
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.RefreshHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandsDiscountFragment extends MomosoFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = BrandsDiscountFragment.class.getSimpleName();

    /**
     * The type picks the request, the title and the row layout. banners uses its own request and
     * the archived-banner rows; the other three share requestApi, the "brand_boards" key and the
     * brand rows.
     */
    public enum Type {
        banners, brands_sale, fashion, black5_list
    }

    @InjectView(android.R.id.progress) ProgressBar progressBar;
    @InjectView(R.id.recycler_view) RecyclerView recyclerView;
    @InjectView(R.id.refresh) SwipeRefreshLayout refreshLayout;

    private BrandsDiscountAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private Type type;

    /**
     * Puts only the type in the arguments. black5_list reads "id" in onActivityCreated, and only
     * the other overload supplies it.
     */
    public static Intent createIntent(Context context, Type type) {
        Bundle data = new Bundle();
        data.putSerializable("type", type);
        return FragmentActivity.createIntent(context, BrandsDiscountFragment.class, data);
    }

    /**
     * Because onStart checks containsKey("title"), the title passed here replaces the type's
     * default title, even when the title is null.
     */
    public static Intent createIntent(Context context, Type type, String id, String title) {
        Bundle data = new Bundle();
        data.putString("id", id);
        data.putSerializable("type", type);
        data.putString("title", title);
        return FragmentActivity.createIntent(context, BrandsDiscountFragment.class, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments that hold a Type under "type", which both factories set; everything
        // else in the class switches on this field.
        type = (Type) getArguments().getSerializable("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_brands_discount_layout, container, false);
        ButterKnife.inject(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RefreshHelper.setup(refreshLayout, null, this);

        // Created here but only attached to the RecyclerView in onActivityCreated, once the
        // injected views exist.
        layoutManager = new LinearLayoutManager(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // The three brand types differ only in the VolleyAPI they build; they share requestApi and
        // showBrandBoards. banners needs requestBanners because its response keeps the list under
        // a different key.
        switch (type) {
            case brands_sale:
                VolleyAPI api = HomelessAPI.boardBrands();
                requestApi(api);
                break;
            case black5_list:
                api = HomelessAPI.black5BoardList(getArguments().getString("id"));
                requestApi(api);
                break;
            case fashion:
                api = HomelessAPI.newBoardBrands();
                requestApi(api);
                break;
            case banners:
                requestBanners();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        String title = null;
        // black5_list has no case here, so its title stays null unless the caller used the
        // overload that passes "title".
        switch (type) {
            case brands_sale:
                title = getString(R.string.title_3);
                break;
            case fashion:
                title = getString(R.string.title_7);
                break;
            case banners:
                title = getString(R.string.title_2);
                break;
        }
        if (getArguments().containsKey("title")) {
            setTitle(getArguments().getString("title"));
        } else {
            setTitle(title);
        }
    }

    private void requestApi(VolleyAPI api) {
        VolleyRequest request = new VolleyRequest(getActivity(), api,
                null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                showBrandBoards((JSONObject) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showBrandsError(error);
            }
        });
        // Tagging with the fragment lets cancelAll(this) in onDestroyView drop this request if it
        // is still pending.
        request.setTag(this);

        DaldeRio.getInstance().getRequestQueue().add(request);
    }

    private void showBrandBoards(JSONObject response) {
        // Returns early when the view is already destroyed or the key is missing. In the second
        // case the progress bar stays visible and no adapter is set.
        if (null == getView() || !response.has("brand_boards")) return;
        JSONArray brandBoards = response.optJSONArray("brand_boards");
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < brandBoards.length(); i++) {
            items.add(brandBoards.optJSONObject(i));
        }

        // Each successful response builds a new adapter, which replaces any adapter set earlier.
        adapter = new BrandsDiscountAdapter(items, getActivity(), type);
        progressBar.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only shows a toast. The progress bar keeps spinning and the list stays empty.
     */
    private void showBrandsError(VolleyError error) {
        VolleyHelper.errorToast(getActivity(), error);
    }

    private void requestBanners() {
        VolleyAPI api = HomelessAPI.archivedBanners();
        VolleyRequest request = new VolleyRequest(getActivity(), api,
                null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                showBanners((JSONObject) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showBannersError(error);
            }
        });
        // Uses the same fragment tag as requestApi, so the cancel in onDestroyView covers banner
        // requests too.
        request.setTag(this);

        DaldeRio.getInstance().getRequestQueue().add(request);
    }

    private void showBanners(JSONObject response) {
        // Same flow as showBrandBoards, but it reads the "banners" array.
        if (null == getView() || !response.has("banners")) return;
        JSONArray banners = response.optJSONArray("banners");
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < banners.length(); i++) {
            items.add(banners.optJSONObject(i));
        }

        adapter = new BrandsDiscountAdapter(items, getActivity(), type);
        progressBar.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
    }

    private void showBannersError(VolleyError error) {
        VolleyHelper.errorToast(getActivity(), error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields before the pending requests are cancelled, and any late
        // response is then stopped by the getView() check.
        ButterKnife.reset(this);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh does not reload anything; it only posts a runnable that ends the
        // refresh spinner after 3000 ms.
        if (null == getView()) return;
        refreshLayout.postDelayed(RefreshHelper.stopRefreshingRunnable(refreshLayout), 3000);
    }

    /**
     * Turns each JSONObject into a row. The type given at construction decides the view holder
     * class in both onCreateViewHolder and onBindViewHolder, so the two switches must stay in
     * step.
     */
    static class BrandsDiscountAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private List<JSONObject> items;
        private Context context;
        private Type type;
        private RoundedTransformation transformation;
        private SimpleDateFormat dateFormat;

        BrandsDiscountAdapter(List<JSONObject> items, Context context, Type type) {
            this.items = items;
            this.context = context;
            this.type = type;
            // Both created_at and expire_date must match this pattern in the device's default time
            // zone. A string that fails to parse skips only the date part of the binding.
            this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The corner radius comes from a dimension resource in pixels and is shared by every
            // rounded image in this adapter.
            int radius = context.getResources().getDimensionPixelSize(R.dimen.item_detail_activity_size_3);
            this.transformation = new RoundedTransformation(radius, 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // viewType is not used; every row in one adapter has the same layout, decided by the
            // type.
            switch (type) {
                case banners:
                    viewHolder = new BannerArchivedViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_brands_discount_brands_discount_adapter_2, parent, false));
                    break;
                default:
                    viewHolder = new BrandDiscountViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_brands_discount_brands_discount_adapter, parent, false));
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            JSONObject item = items.get(position);
            switch (type) {
                case brands_sale:
                case black5_list:
                case fashion:
                    bindBrandDiscount((BrandDiscountViewHolder) holder, item);
                    break;
                // Only banners reaches this branch, and it matches the BannerArchivedViewHolder
                // created in onCreateViewHolder.
                default:
                    bindBanner((BannerArchivedViewHolder) holder, item);
                    break;
            }
        }

        private void bindBanner(BannerArchivedViewHolder holder, JSONObject item) {
            CommonHelper.loadImage(context, item.optString("img"))
                    .transform(transformation)
                    .error(R.drawable.items_cursor_adapter_b)
                    .into(holder.image);

            try {
                // For example, a created_at of "yyyy-MM-dd HH:mm" form that is three hours old is
                // shown as a relative span from DateUtils, such as "3 hours ago". On a
                // ParseException the TextView keeps whatever text it already had.
                long timestamp = dateFormat.parse(item.optString("created_at")).getTime();
                CharSequence date = DateUtils.getRelativeTimeSpanString(timestamp);
                holder.date.setText(date);
            } catch (ParseException ignore) {}
        }

        private void bindBrandDiscount(BrandDiscountViewHolder holder, JSONObject item) {
            CommonHelper.loadImage(context, item.optString("img"))
                    .error(R.drawable.items_cursor_adapter_b)
                    .into(holder.showImg);

            holder.title.setText(item.optString("title"));

            String targetDate = item.optString("expire_date");
            try {
                // whole days left until the sale expires
                long timestamp = dateFormat.parse(targetDate).getTime() - System.currentTimeMillis();
                // Integer division drops partial days. With 36 hours left, 129600000 / 86400000 =
                // 1 and "1" is shown. With 20 hours left the result is 0, and an expired date
                // gives a negative value; both hide the label.
                long days = timestamp / (1000 * 60 * 60 * 24);
                if (days > 0) {
                    holder.remainingDays.setVisibility(View.VISIBLE);
                    holder.remainingDays.setText(context.getString(R.string.brands_discount_fragment_text, days));
                } else {
                    holder.remainingDays.setVisibility(View.GONE);
                }
            } catch (ParseException ignore) {}

            CommonHelper.loadImage(context, item.optString("brand_logo"))
                    .transform(transformation)
                    .error(R.drawable.items_cursor_adapter_b)
                    .into(holder.brand);

            // The stored discount is divided by 10 as a float, so 75 becomes 7.5. A missing key
            // gives optInt 0, which shows 0.0.
            holder.discount.setText(context.getString(R.string.brands_discount_fragment_text_2, item.optInt("discount") / 10f));

            // Storing the JSON on the row view lets onClick recover the item without looking up
            // the adapter position.
            holder.itemView.setTag(item);
            // Only brand rows get a click listener; banner rows are not clickable.
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onClick(View v) {
            // Passes the whole item as a JSON string to BrandSaleFragment, so the next screen
            // depends on the same fields this adapter reads.
            JSONObject item = (JSONObject) v.getTag();
            context.startActivity(BrandSaleFragment.createIntent(context,  item.toString()));
        }

        /**
         * Holds the image and the relative date for a banner row; ButterKnife fills the fields
         * from the inflated layout.
         */
        static class BannerArchivedViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.img) ImageView image;
            @InjectView(R.id.date) TextView date;

            public BannerArchivedViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }

        /**
         * Holds the five views that bindBrandDiscount fills. The remaining-days label is hidden or
         * shown on every bind where the date parses.
         */
        static class BrandDiscountViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.show_img) ImageView showImg;
            @InjectView(R.id.title) TextView title;
            @InjectView(R.id.remaining_days) TextView remainingDays;
            @InjectView(R.id.brand) ImageView brand;
            @InjectView(R.id.discount) TextView discount;

            public BrandDiscountViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }
    }
}
