/*
 * Renders the checkout list from a flat list of CartListItem rows that mixes malls, entries and
 * price details. getView picks the layout from the row's type, builds a view and holder only when
 * no recycled view is passed, and otherwise takes the holder back from the view's tag. ListView
 * recycles views per type, so a recycled view carries the holder class that its type's case casts
 * to. Mall rows act as section headers and are reported as not enabled.
 */
package com.dalderio.android.activity;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.view.EntryViewHolder;
import com.dalderio.android.helper.view.MallViewHolder;
import com.dalderio.android.metadata.cart.CartListItem;
import com.dalderio.android.metadata.cart.Entry;
import com.dalderio.android.metadata.cart.Mall;
import com.dalderio.android.metadata.cart.PriceDetail;

import java.util.List;

/**
 * Three row types, taken from CartListItem.getType: 0 mall, 1 entry, 2 price detail.
 * getViewTypeCount must match this set, and each type's item must be of the class cast to below.
 */
class CheckoutActivity$CheckoutAdapter extends ArrayAdapter<CartListItem> {

    /**
     * Built once from the adapter's context and reused for every row inflation.
     */
    LayoutInflater inflater;

    public CheckoutActivity$CheckoutAdapter(Context context, List<CartListItem> objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Resources resources = getContext().getResources();
        // vspacing comes from a dimension resource, while hspacing is a fixed 12dp converted with
        // the display metrics; at density 2.0, for example, hspacing is 24 pixels.
        final int vspacing = resources.getDimensionPixelSize(R.dimen.list_item_vspacing);
        final int hspacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                resources.getDisplayMetrics());
        switch (getItemViewType(position)) {
            case 0:
                MallViewHolder holder;
                if (view == null) {
                    // A mall row is assembled in code: a vertical LinearLayout holding a divider
                    // strip of hspacing height above the inflated mall layout.
                    LinearLayout root = new LinearLayout(getContext());
                    view = root;
                    root.setOrientation(LinearLayout.VERTICAL);
                    // AbsListView.LayoutParams is used because this root becomes a direct child of
                    // the ListView.
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                    root.setLayoutParams(params);

                    // spacer drawn above each mall
                    View divider = new View(getContext());
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, hspacing);
                    divider.setLayoutParams(dividerParams);
                    divider.setBackgroundResource(ViewHelper.getResourceId(getContext(), android.R.attr.listDivider));
                    // Inflated against root without attaching, so its layout params are built for
                    // a LinearLayout; it is then added after the divider.
                    View item = inflater.inflate(R.layout.item_list_mall, root, false);
                    holder = new MallViewHolder(item);
                    item.setPadding(hspacing, hspacing, hspacing, hspacing);
                    root.addView(divider);
                    root.addView(item);
                    // The holder is tagged on the root rather than on item, because the root is
                    // the view ListView passes back for reuse.
                    view.setTag(holder);
                } else {
                    holder = (MallViewHolder) view.getTag();
                }
                Mall mall = (Mall) getItem(position);
                holder.providedBy.setText(mall.name);
                holder.savingDesc.setText(mall.title);
                break;
            case 1:
                EntryViewHolder entryHolder;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_checkout_entry, parent, false);
                    entryHolder = new EntryViewHolder(view);
                    view.setTag(entryHolder);
                } else {
                    entryHolder = (EntryViewHolder) view.getTag();
                }
                Entry entry = (Entry) getItem(position);
                entryHolder.titleText.setText(entry.title);
                entryHolder.descriptionText.setText(entry.sku);
                // The price shown is the line total, unit price times quantity; for example price
                // 30 with quantity 2 shows 60 through default_price.
                entryHolder.quantityText.setText(resources.getString(R.string.multiple_numbers, entry.quantity));
                entryHolder.priceText.setText(resources.getString(R.string.default_price, entry.price * entry.quantity));
                // The image URL gets the "!small" suffix, the load is tagged with this adapter,
                // and fit with centerCrop scales it to the image view.
                CommonHelper.loadImage(getContext(), entry.imageUrl + "!small").fit().centerCrop().tag(this).into(entryHolder.image);
                view.setPadding(hspacing, 0, hspacing, 0);
                break;
            case 2:
                CheckoutActivity$CheckoutAdapter$PriceDetailHolder pdHolder;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_checkout_price_detail, parent, false);
                    pdHolder = new CheckoutActivity$CheckoutAdapter$PriceDetailHolder(view);
                    view.setTag(pdHolder);
                } else {
                    pdHolder = (CheckoutActivity$CheckoutAdapter$PriceDetailHolder) view.getTag();
                }
                PriceDetail pDetail = (PriceDetail) getItem(position);
                pdHolder.freight.setText(resources.getString(R.string.default_price, pDetail.usShipping));
                pdHolder.commission.setText(resources.getString(R.string.default_price, pDetail.commission));
                // A tax of zero shows the no_tax text instead of a formatted zero price.
                pdHolder.tax.setText(pDetail.tax == 0 ? resources.getString(R.string.no_tax) :
                        resources.getString(R.string.default_price, pDetail.tax));
                view.setPadding(hspacing, vspacing, hspacing, vspacing);
                break;
            default:
                // Types outside 0 to 2 return null, so every item must report one of the three
                // types that getViewTypeCount declares.
                view = null;
                break;
        }
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        // Mall rows (type 0) are not enabled, so they cannot be selected or clicked; entry and
        // price-detail rows can.
        return getItemViewType(position) != 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so a row's position in the list has no bearing on
        // its layout.
        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of cases handled in getView, since ListView keeps a separate
        // recycle pool for each type.
        return 3;
    }
}
