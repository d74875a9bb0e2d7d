/*
 * Turns the flat list from OrderDetail.parseEntries, in which each Mall is followed by its
 * Entries, into two kinds of list rows. getItemViewType reads each item's type. Type 0 gives a
 * mall header bound through a tagged MallHolder; type 1 gives a vertical LinearLayout holding one
 * inflated row per Entry. The list passed in is both the ArrayAdapter's backing list and the items
 * field, so getCount and getCartItem read the same data.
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

class OrderDetail$OrderDetailAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private List<CartListItem> items = new ArrayList<>();

    /**
     * The resource id 0 is never used, because getView builds every row itself.
     */
    public OrderDetail$OrderDetailAdapter(Context context, List<CartListItem> items) {
        super(context, 0, items);
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        CartListItem item = getCartItem(position);
        return item.getType();
    }

    @Override
    public int getViewTypeCount() {
        // There are two row kinds, header and entry group. ListView keeps a separate recycle pool
        // for each, so a convertView reaching getView came from a row of the same type.
        return 2;
    }

    public CartListItem getCartItem(int position) {
        return (CartListItem) super.getItem(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return getCartItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        switch (getItemViewType(position)) {
            case 0:
                OrderDetail$OrderDetailAdapter$EntryHolder entryHolder;
                OrderDetail$OrderDetailAdapter$MallHolder mallHolder;

                Mall mall;
                // A new header view gets its padding and holder once. A recycled one reuses the
                // holder stored in its tag, so findViewById does not run again.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.order_detail_item_header, parent, false);

                    int padding = getContext().getResources().getDimensionPixelSize(R.dimen.default_padding);
                    view.setPadding(padding, padding, padding, padding);
                    mallHolder = new OrderDetail$OrderDetailAdapter$MallHolder(view);
                    view.setTag(mallHolder);
                } else {
                    mallHolder = (OrderDetail$OrderDetailAdapter$MallHolder) view.getTag();
                }
                mall = (Mall) getCartItem(position);

                mallHolder.providedBy.setText(mall.name);
                mallHolder.savingDesc.setText(mall.ruleDesc);
                break;
            case 1:
                LinearLayout container;
                if (view == null) {
                    container = new LinearLayout(getContext());
                    view = container;
                    container.setOrientation(LinearLayout.VERTICAL);
                    container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                } else {
                    // A recycled group container is emptied first; otherwise the previous group's
                    // rows would stay above the new ones.
                    container = (LinearLayout) view;
                    view = container;
                    container.removeAllViews();
                }
                Entries itemHolder = (Entries) getCartItem(position);
                for (int i = 0; i < itemHolder.items.size(); i++) {
                    Entry item = itemHolder.items.get(i);
                    // Rows are inflated afresh on every bind, with no holder reuse. They are
                    // attached only through the addView below, since the attach flag is false.
                    View itemView = inflater.inflate(R.layout.order_detail_item_detail, container, false);
                    int divider = getContext().getResources().getDimensionPixelSize(R.dimen.default_padding);
                    itemView.setPadding(divider, 0, divider, 0);
                    entryHolder = new OrderDetail$OrderDetailAdapter$EntryHolder(itemView);

                    entryHolder.attrs.setText(item.attrs);
                    entryHolder.itemTitle.setText(item.title);
                    entryHolder.quantity.setText(getContext().getString(R.string.quantity, item.quantity));
                    // The price text is the line total, unit price times quantity; for example,
                    // price 30 with quantity 2 shows 60.
                    entryHolder.price.setText(getContext().getString(R.string.rmb_with_symbol, item.price * item.quantity));
                    // The available view is shown only for unavailable items. parseEntries sets
                    // available to true for every entry it builds, so for those entries it stays
                    // hidden.
                    if (item.available) {
                        entryHolder.available.setVisibility(View.GONE);
                    } else {
                        entryHolder.available.setVisibility(View.VISIBLE);
                    }

                    CommonHelper.loadImage(getContext(), item.image).fit().into(entryHolder.itemImage);

                    container.addView(itemView);
                }
                break;
            default:
                view = new View(getContext());
                break;
        }

        return view;
    }
}
