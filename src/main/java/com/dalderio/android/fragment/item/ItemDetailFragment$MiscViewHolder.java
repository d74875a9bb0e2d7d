package com.dalderio.android.fragment.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

/**
 * The misc row of the item detail list (R.layout.sheet_item_misc): title, mall, weight, origin,
 * the tag, the note and the price. discountTag and benefit stay null until the adapter inflates
 * discountStub.
 */
class ItemDetailFragment$MiscViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView mallName;
    TextView weight;
    TextView region;
    TextView tag;
    TextView note;
    TextView price;
    View priceContainer;
    ViewStub discountStub;
    TextView discountTag;
    TextView benefit;

    public ItemDetailFragment$MiscViewHolder(View itemView) {
        super(itemView);
        title = ButterKnife.findById(itemView, R.id.title);
        mallName = ButterKnife.findById(itemView, R.id.mall_name);
        weight = ButterKnife.findById(itemView, R.id.weight);
        region = ButterKnife.findById(itemView, R.id.region);
        tag = ButterKnife.findById(itemView, R.id.tag);
        note = ButterKnife.findById(itemView, R.id.note);
        price = ButterKnife.findById(itemView, R.id.price);
        priceContainer = ButterKnife.findById(itemView, R.id.price_container);
        discountStub = ButterKnife.findById(itemView, R.id.discount_stub);
    }

    /** Clears the price before it is drawn again for another palette or SKU. */
    void reset() {
        price.setText(null);
    }

    /** The row leaves the list: the tag's icon is dropped with it. */
    void unbind() {
        tag.setCompoundDrawables(null, null, null, null);
    }
}
