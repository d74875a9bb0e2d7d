/*
 * Adapts a flat list of cart items into list rows of two kinds: a mall header row and a row that
 * stacks every entry of that mall vertically. getView uses each item's type to pick a branch. Mall
 * rows reuse a tagged MallHolder through convertView. Entry rows rebuild their child views from
 * scratch each time. getItem, getItemViewType and getCount all read the list passed to the
 * constructor.
 */
package com.dalderio.android.fragment.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.metadata.cart.CartListItem;
import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Entry;
import com.dalderio.android.metadata.cart.Mall;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed as a raw ArrayAdapter. getCartItem does the cast from Object, and getView relies on type 0
 * items being Mall and type 1 items being Entries.
 */
class OrderDetailFragment$OrderDetailAdapter extends ArrayAdapter {
    /**
     * Replaced in the constructor by the caller's list, the same list handed to super, so getCount
     * and super.getItem index the same items.
     */
    private List<CartListItem> items = new ArrayList<>();
    private LayoutInflater inflater;

    public OrderDetailFragment$OrderDetailAdapter(Context context, List<CartListItem> objects) {
        super(context, 0, objects);
        this.items = objects;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the CartListItem instead of the base adapter's raw element. The result is the same
     * object, but callers get it through the typed accessor.
     */
    @Override
    public Object getItem(int position) {
        return getCartItem(position);
    }


    /**
     * Forwards the item's own type, which must lie in 0..getViewTypeCount()-1. ListView recycles
     * convertView per type, so a mall row is only ever handed back to the mall branch.
     */
    @Override
    public int getItemViewType(int position) {
        return getCartItem(position).getType();
    }

    /**
     * Two types, matching the 0 (mall) and 1 (entries) cases in getView. Any other type value
     * would fall outside the recycler's range.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public CartListItem getCartItem(int position) {
        return (CartListItem) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            // Mall header: the holder is created once per inflated view and kept in its tag, so a
            // recycled view skips inflating and re-binding.
            case 0: {
                OrderDetailFragment$OrderDetailAdapter$MallHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.order_detail_mall, parent, false);
                    int padding = getContext().getResources().getDimensionPixelSize(R.dimen.main_page_normal_padding);
                    convertView.setPadding(padding, padding, padding, padding);
                    holder = new OrderDetailFragment$OrderDetailAdapter$MallHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (OrderDetailFragment$OrderDetailAdapter$MallHolder) convertView.getTag();
                }

                Mall mall = (Mall) getCartItem(position);
                holder.mProvidedBy.setText(mall.name);
                holder.mSavingDesc.setText(mall.ruleDesc);
                break;
            }
            // Entries row: a vertical LinearLayout whose children are one inflated
            // order_detail_entry view per Entry, with dividers shown only between children.
            case 1: {
                LinearLayout entrieslayout;
                if (convertView == null) {
                    entrieslayout = new LinearLayout(getContext());
                    convertView = entrieslayout;
                    entrieslayout.setOrientation(LinearLayout.VERTICAL);
                    entrieslayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                } else {
                    // A recycled row still holds the previous item's children; removing them all
                    // first keeps entries from piling up across reuses.
                    entrieslayout = (LinearLayout) convertView;
                    convertView = entrieslayout;
                    entrieslayout.removeAllViews();
                }
                Entries entries = (Entries) getCartItem(position);
                for (int i = 0; i < entries.entryList.size(); i++) {
                    Entry entry = entries.entryList.get(i);
                    View entryView = inflater.inflate(R.layout.order_detail_entry, entrieslayout, false);
                    // Entry views are padded horizontally only, so the stacked rows sit flush
                    // against each other vertically.
                    int padding = getContext().getResources().getDimensionPixelSize(R.dimen.main_page_normal_padding);
                    entryView.setPadding(padding, 0, padding, 0);
                    OrderDetailFragment$OrderDetailAdapter$EntryHolder holder = new OrderDetailFragment$OrderDetailAdapter$EntryHolder(entryView);


                    holder.mAttrs.setText(entry.attrs);
                    holder.mItemTitle.setText(entry.title);
                    // The quantity and the line total go through string resources. For example,
                    // price 30 and quantity 2 fill addin_currency with 60, while times receives 2.
                    holder.mQuantity.setText(getContext().getString(R.string.times, entry.quantity));
                    holder.mPrice.setText(getContext().getString(R.string.addin_currency, entry.price * entry.quantity));

                    // The availability label is hidden for available entries. buildCartItems sets
                    // available to true on every entry, so the label is hidden for all of them.
                    if (entry.available)
                        holder.mAvailable.setVisibility(View.GONE);
                    else
                        holder.mAvailable.setVisibility(View.VISIBLE);

                    // The no-return label is only ever made visible here, never hidden. Because
                    // each entry view is freshly inflated, it otherwise keeps the layout's own
                    // visibility.
                    if (entry.cannotReturn)
                        holder.mCannot_return.setVisibility(View.VISIBLE);

                    // fit() sizes the loaded image to the ImageView's bounds before it is set.
                    CommonHelper.loadImage(getContext(), entry.imageUrl)
                            .fit()
                            .into(holder.mItemImg);
                    entrieslayout.addView(entryView);
                }
                break;
            }
            // An item type other than 0 or 1 renders as an empty placeholder View, so getView
            // never returns null.
            default:
                convertView = new View(getContext());
        }
        return convertView;
    }

    /**
     * Counts the constructor's list directly, matching what the base adapter holds.
     */
    @Override
    public int getCount() {
        return items.size();
    }
}
