/*
 * Shows a list of JSON items in a RecyclerView so the user can pick one. Each item's "type" value
 * sets its view type. Type 1 makes an item row, and a tap on it returns the item through
 * ItemSelectAdapter$1. Any other value makes a footer that starts hidden. showFooter and
 * hideFooter act on the footer created last, and detaching from the RecyclerView cancels the image
 * loads tagged with this adapter.
 */
package com.dalderio.android.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class ItemSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible so ItemSelectAdapter$1 can set the result and finish the activity.
     */
    Activity activity;
    private List<JSONObject> items;
    private LayoutInflater inflater;
    /**
     * Only the footer created last is kept, so showFooter and hideFooter act only on that one.
     */
    private View footer;

    public ItemSelectAdapter(Activity activity, List<JSONObject> items) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                View v = inflater.inflate(R.layout.layout_item_select_adapter, parent, false);
                holder = new ItemSelectAdapter$EnrtyViewHolder(this, v);
                break;
            default:
                // The footer starts hidden until showFooter is called.
                this.footer = inflater.inflate(R.layout.layout_item_select_adapter_this_footer, parent, false);
                hideFooter();
                holder = new ItemSelectAdapter$FooterViewHolder(this, footer);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // This runs before the type switch, so footer positions also need a JSONObject in the
        // list.
        final JSONObject item = items.get(position);

        switch (getItemViewType(position)) {
            case 1:
                ItemSelectAdapter$EnrtyViewHolder holder = (ItemSelectAdapter$EnrtyViewHolder) h;
                try {
                    // "!small" is added to the image URL. The load is tagged with this adapter so
                    // onDetachedFromRecyclerView can cancel all such loads together.
                    CommonHelper.loadImage(activity, item.optString("primary_image") + "!small")
                            .fit()
                            .centerCrop()
                            .tag(this)
                            .into(holder.image);

                    holder.title.setText(item.optString("title"));
                    holder.itemView.setOnClickListener(new ItemSelectAdapter$1(this, item));
                    // The texts are cleared first, so a recycled row shows no earlier item's
                    // values if a lookup below throws.
                    holder.price.setText("");
                    holder.originalPrice.setText("");
                    holder.mall.setText("");

                    // A missing "price" or "brand" object throws NullPointerException, which the
                    // catch absorbs and leaves the row partly filled.
                    int salePrice = item.optJSONObject("price").optInt("us_sale");
                    int retailPrice = item.optJSONObject("price").optInt("us_retail");
                    holder.price.setText(activity.getString(R.string.edit_cart_adapter_text, salePrice));
                    // Example: sale 80 and retail 100 show 80 and a struck-through 100, while
                    // equal prices hide the second line.
                    if (salePrice == retailPrice) {
                        holder.originalPrice.setVisibility(View.GONE);
                    } else {
                        holder.originalPrice.setVisibility(View.VISIBLE);
                        holder.originalPrice.setText(activity.getString(R.string.edit_cart_adapter_text, retailPrice));
                        ViewHelper.strikeThrough(holder.originalPrice,
                                holder.originalPrice.getText().toString());
                    }

                    holder.mall.setText(activity.getString(R.string.item_select_adapter_text, item.optString("source")));
                    CommonHelper.loadImage(activity, item.optJSONObject("brand").optString("logo"))
                            .fit()
                            .centerCrop()
                            .tag(this)
                            .into(holder.mallLogo);
                } catch (NullPointerException e) { }
                break;
            default:
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A missing type gives 0, which onCreateViewHolder treats as a footer.
        return items.get(position).optInt("type");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void showFooter() {
        if (footer != null) footer.setVisibility(View.VISIBLE);
    }
    public void hideFooter() {
        if (footer != null) footer.setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Cancels pending image loads tagged in onBindViewHolder before the adapter detaches.
        Picasso.with(activity).cancelTag(this);
        ButterKnife.reset(this);
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
