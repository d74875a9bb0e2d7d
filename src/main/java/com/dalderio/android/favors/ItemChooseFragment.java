package com.dalderio.android.favors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.cart.CartAPI;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.cart.resp.CartResp;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.item.data.ItemWithStrMallsResponse;
import com.dalderio.android.user.UserAPI;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One page of ItemChooseActivity: the recently bought items (first page) or the cart (second
 * page). Tapping a row returns the item to the caller, with the keys ItemTagSelectionActivity uses.
 */
public class ItemChooseFragment extends Fragment {

    private boolean recentlyBought;
    private final List<Object> rows = new ArrayList<>();
    private RecyclerView.Adapter<RowHolder> adapter;

    public static ItemChooseFragment newInstance(boolean recentlyBought) {
        ItemChooseFragment fragment = new ItemChooseFragment();
        Bundle args = new Bundle();
        args.putBoolean("recently_bought", recentlyBought);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recentlyBought = getArguments() != null && getArguments().getBoolean("recently_bought");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_tag_selection, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.sectionListView);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerView.Adapter<RowHolder>() {
            @Override
            public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RowHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_item_tag_selection_recently_bought_adapter, parent, false));
            }

            @Override
            public void onBindViewHolder(RowHolder holder, int position) {
                bindRow(holder, rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (recentlyBought) {
            loadRecentlyBought();
        } else {
            loadCart();
        }
    }

    private void loadRecentlyBought() {
        MomosoApiService.createRepository(UserAPI.class, getClass().getName()).getWrapped()
                .listRecentlyBought(0, new MomosoApiCallback<ItemWithStrMallsResponse>() {
                    @Override
                    public void onSuccess(@NonNull ItemWithStrMallsResponse resp, Response response) {
                        if (resp.items != null) showRows(resp.items);
                    }

                    @Override
                    public void onFailed(@NonNull ItemWithStrMallsResponse resp, Response response) {
                        ToastUtils.showShort(resp.getMessage());
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        ToastUtils.showShort(R.string.network_error);
                    }
                });
    }

    private void loadCart() {
        MomosoApiService.createRepository(CartAPI.class, getClass().getName()).getWrapped()
                .getMyCart(new MomosoApiCallback<CartResp>() {
                    @Override
                    public void onSuccess(@NonNull CartResp resp, Response response) {
                        if (resp.cart != null && resp.cart.entryList != null) showRows(resp.cart.entryList);
                    }

                    @Override
                    public void onFailed(@NonNull CartResp resp, Response response) {
                        ToastUtils.showShort(resp.getMessage());
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        ToastUtils.showShort(R.string.network_error);
                    }
                });
    }

    private void showRows(List<?> items) {
        // The answer may arrive after the page has left the screen.
        if (adapter == null || !isAdded()) return;
        rows.clear();
        rows.addAll(items);
        adapter.notifyDataSetChanged();
    }

    private void bindRow(RowHolder holder, Object row) {
        String image;
        if (row instanceof CartEntry) {
            Item item = ((CartEntry) row).item;
            image = item.primaryImageUrl;
            holder.name.setText(item.title);
            holder.price.setText(item.getPriceText());
            holder.source.setText(item.source);
        } else {
            ItemWithStrMall mall = (ItemWithStrMall) row;
            image = mall.primaryImage;
            holder.name.setText(mall.title);
            holder.price.setText(mall.getPriceLabel());
            holder.source.setText(mall.source);
        }
        Picasso.with(getActivity()).load(image).fit().centerCrop().into(holder.image);
        holder.itemView.setOnClickListener(v -> choose(row));
    }

    private void choose(Object row) {
        Activity activity = getActivity();
        if (activity == null) return;
        Intent data = new Intent();
        if (row instanceof CartEntry) {
            data.putExtra("extra.itemshow.mall", ((CartEntry) row).item);
        } else {
            data.putExtra("extra.itemshow.with.mall", (ItemWithStrMall) row);
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView source;
        final TextView price;

        RowHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
            source = (TextView) itemView.findViewById(R.id.source_view);
            price = (TextView) itemView.findViewById(R.id.item_price);
        }
    }
}
