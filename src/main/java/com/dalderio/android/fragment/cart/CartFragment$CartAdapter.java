/*
 * ListView adapter for the cart screen. It renders four kinds of rows, chosen by each item's
 * getType. Type 0 is a Mall header and type 1 is the Entries block beneath it. Type 2 is the
 * recommendation grid, and any other type shows the empty-cart view. Checking and unchecking flows
 * through toggleMall, setAllChecked and the two checked-change listeners, which all mutate the
 * shared Mall and Entry objects in place. After a change they recompute the selected price and
 * report it to the AfterAllChecked listener. getSelectedMalls turns the same checked state into
 * checkout input.
 */
package com.dalderio.android.fragment.cart;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import com.dalderio.android.R;

import com.dalderio.android.adapter.CardItemGridAdapter;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.view.EntryViewHolder;
import com.dalderio.android.helper.view.MallViewHolder;
import com.dalderio.android.metadata.cart.CartListItem;
import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Entry;
import com.dalderio.android.metadata.cart.Mall;
import com.dalderio.android.metadata.cart.Recommend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CartFragment$CartAdapter extends ArrayAdapter<CartListItem> {

    /**
     * Built once from the constructor's context and used for every row inflation.
     */
    LayoutInflater inflater;

    /**
     * True until the recommendation row has been built once; buildRecommend clears it and
     * setShowRecommend resets it.
     */
    boolean showRecommend = true;

    /**
     * Receives the selected price and the all-selected flag after each selection change.
     */
    CartFragment$AfterAllChecked listener;

    /**
     * These three listeners are shared across rows. Each one finds its row through the view's tag,
     * not through a captured position.
     */
    View.OnClickListener itemClickListener = new CartFragment$CartAdapter$1(this);

    CompoundButton.OnCheckedChangeListener mallCheckListener = new CartFragment$CartAdapter$2(this);

    CompoundButton.OnCheckedChangeListener entryCheckListener = new CartFragment$CartAdapter$3(this);

    CartFragment$CartAdapter(Context context, List<CartListItem> items, CartFragment$AfterAllChecked listener) {
        super(context, 0, items);
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Flips a Mall row and applies its new state to the mall's available entries. onItemClick
     * calls it for header taps. For example, an unchecked mall with two available entries and one
     * unavailable entry ends up with the mall and both available entries checked.
     */
    public void toggleMall(int index) {
        // index must be a type 0 row, or the cast fails.
        Mall m = (Mall) getItem(index);
        m.checked = !m.checked;
        for (int i = 0; i < m.entries.list.size(); i++) {
            Entry entry = m.entries.list.get(i);
            if (entry.available) {
                entry.checked = m.checked;
            }
        }

        // The data change comes first so the rows redraw, then the footer totals are recomputed
        // from the updated entries.
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    /**
     * Sets every mall and every available entry to selectAll. It sums quantity times price as it
     * goes and reports that total. For example, available entries of 2 × 50 and 1 × 30 give 130
     * when selecting, and 0 when clearing.
     */
    public void setAllChecked(boolean selectAll) {
        int total = 0;
        for (int i = 0; i < getCount(); i++) {
            // Entries are reached through each Mall's entries field, not through the type 1 rows.
            if (getItemViewType(i) == 0) {
                Mall m = (Mall) getItem(i);
                m.checked = selectAll;

                for (int j = 0; j < m.entries.list.size(); j++) {
                    Entry entry = m.entries.list.get(j);
                    if (entry.available) {
                        entry.checked = selectAll;
                        total += (selectAll ? entry.quantity * entry.price : 0);
                    }
                }
            }
        }

        notifyDataSetChanged();
        // The flag passed on is the requested state itself, unlike notifySelectionChanged, which
        // compares counts.
        this.listener.onSelectionChanged(total, selectAll);
    }

    /**
     * Returns one new Mall per mall that has at least one available, checked entry. Each copy
     * carries only those entries plus the display fields. The copies are separate objects, so the
     * adapter's own rows are not changed by checkout.
     */
    public ArrayList<Mall> getSelectedMalls() {
        ArrayList<Mall> re = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (getItemViewType(i) == 0) {
                Mall m = (Mall) getItem(i);

                Entries list = null;
                for (int j = 0; j < m.entries.list.size(); j++) {
                    Entry entry = m.entries.list.get(j);

                    if ((entry.available) && (entry.checked)) {
                        // The Entries list is created lazily, so a mall with no selected entries
                        // produces no copy at all.
                        if (list == null) {
                            list = new Entries();
                        }
                        list.list.add(entry);
                    }
                }

                if (list != null) {
                    Mall mall = new Mall();
                    // checkout reads the entries as itemGroup and matches the priced malls by name
                    mall.entries = mall.itemGroup = list;
                    mall.name = m.name;
                    mall.title = m.title;
                    mall.providedBy = m.providedBy;
                    mall.savingDesc = m.savingDesc;
                    re.add(mall);
                }
            }
        }

        return re;
    }

    /**
     * A Mall header row is enabled only when at least one of its entries is available. Every other
     * row type is always enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        boolean re = true;
        if (getItemViewType(position) == 0) {
            Mall m = (Mall) getItem(position);
            re = false;
            for (int i = 0; i < m.entries.list.size(); i++) {
                if (m.entries.list.get(i).available) {
                    re = true;
                    break;
                }
            }
        }
        return re;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Each branch either reuses convertView or builds a new one. ListView only offers a
        // convertView of the same view type, so the casts on reused views match.
        MallViewHolder holder = null;
        LinearLayout root;
        View view;
        View divider;
        final Resources resources = getContext().getResources();

        switch (getItemViewType(position)) {
            case 0: {

                // Mall rows are a vertical LinearLayout: a 12dp divider on top of the inflated
                // header, with the MallViewHolder stored as the tag.
                if (convertView == null) {
                    root = new LinearLayout(getContext());
                    root.setOrientation(LinearLayout.VERTICAL);
                    root.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT));

                    divider = new View(getContext());
                    divider.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    12, resources.getDisplayMetrics())));
                    divider.setBackgroundResource(
                            ViewHelper.getAttrResource(getContext(), android.R.attr.listDivider));

                    view = inflater.inflate(R.layout.layout_edit_cart_adapter, parent, false);
                    holder = new MallViewHolder(view);

                    root.addView(divider);
                    root.addView(view);

                    convertView = root;
                    convertView.setTag(holder);
                } else {
                    holder = (MallViewHolder) convertView.getTag();
                }

                Mall m = (Mall) getItem(position);
                // The listener is removed before setChecked so rebinding a recycled row does not
                // fire mallCheckListener and change the model.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(m.checked);
                holder.providedBy.setText(m.providedBy);
                holder.savingDesc.setText(m.savingDesc);
                holder.checkBox.setOnCheckedChangeListener(this.mallCheckListener);
                // The position tag is what mallCheckListener uses to find this Mall.
                holder.checkBox.setTag(position);
                break;
            }

            case 1: {

                // Entries rows are rebuilt on every call. A reused container is emptied, and each
                // entry gets a freshly inflated row and holder.
                if (convertView == null) {
                    root = new LinearLayout(getContext());
                    root.setOrientation(LinearLayout.VERTICAL);
                    root.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    convertView = root;
                } else {
                    root = (LinearLayout) convertView;
                    convertView = root;
                    root.removeAllViews();
                }

                Entries entries = (Entries) getItem(position);

                for (int i = 0; i < entries.list.size(); i++) {
                    final Entry entry = entries.list.get(i);
                    view = inflater.inflate(R.layout.fragment_cart_cart_adapter, root, false);
                    EntryViewHolder entryViewHolder = new EntryViewHolder(view);

                    entryViewHolder.descriptionText.setText(entry.description);
                    entryViewHolder.checkBox.setEnabled(entry.available);
                    // setChecked runs before the listener is attached below, so filling a new row
                    // does not fire entryCheckListener.
                    entryViewHolder.checkBox.setChecked(entry.checked);
                    entryViewHolder.titleText.setText(entry.title);
                    entryViewHolder.quantityText.setText(
                            getContext().getString(R.string.edit_cart_adapter_text_2, entry.quantity));
                    entryViewHolder.priceText.setText(
                            getContext().getString(R.string.edit_cart_adapter_text, entry.price * entry.quantity));

                    if (entry.available) {
                        entryViewHolder.unavailableMark.setVisibility(View.GONE);
                    } else {
                        entryViewHolder.unavailableMark.setVisibility(View.VISIBLE);
                    }

                    CommonHelper.loadImage(getContext(), entry.image)
                            .fit()
                            .centerCrop()
                            .into(entryViewHolder.image);

                    // The {row position, entry index} pair is how entryCheckListener finds the
                    // Entry back in the adapter.
                    entryViewHolder.checkBox.setTag(new int[]{position, i});
                    entryViewHolder.checkBox.setOnCheckedChangeListener(this.entryCheckListener);
                    entryViewHolder.content.setTag(entry.itemId);
                    entryViewHolder.content.setBackgroundResource(
                            ViewHelper.getClickableBackground(getContext()));
                    entryViewHolder.content.setOnClickListener(this.itemClickListener);
                    root.addView(view);

                    divider = new View(getContext());
                    divider.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    divider.setBackgroundResource(
                            ViewHelper.getAttrResource(getContext(), android.R.attr.listDivider));
                    root.addView(divider);

                    // Each entry row gets its own touch listener, because the listener caches that
                    // row's checkbox bounds.
                    view.setOnTouchListener(new CartFragment$CartAdapter$4(this, entryViewHolder, view));
                }

                break;
            }

            // A recycled recommendation row is returned as is. buildRecommend only runs for a new
            // view.
            case 2: {
                if (convertView == null) {
                    convertView = buildRecommend(position, parent);
                }

                break;
            }

            // Any other type, including the type 3 placeholder, inflates the empty-cart view anew
            // on every call.
            default: {
                view = inflater.inflate(R.layout.fragment_cart_cart_adapter_3, parent, false);
                view.setVisibility(View.VISIBLE);

                ViewHelper.setupEmptyView(view,
                        R.drawable.cart_fragment_setup_empty_view, resources.getString(R.string.cart_fragment_text_4),
                        resources.getString(R.string.cart_fragment_text_5));

                convertView = view;
            }
        }

        return convertView;
    }

    // Recommendations are built only once until setShowRecommend(true) is called again.
    private View buildRecommend(int position, ViewGroup parent) {
        View view;
        // After the first build, later calls get an empty View, so the grid appears only once per
        // setShowRecommend(true).
        if (!this.showRecommend) {
            view = new View(getContext());
        } else {

            final int margin = getContext().getResources().getDimensionPixelSize(R.dimen.item_detail_activity_size_3);

            view = this.inflater.inflate(R.layout.fragment_cart_cart_adapter_2, parent, false);

            LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.view_cart_fragment);
            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.view_cart_fragment);
            LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.view_cart_fragment);

            Recommend r = (Recommend) getItem(position);
            final List<JSONObject> list = new ArrayList<>();
            // optJSONObject returns null for an element that is not an object, and such nulls go
            // into the list unchanged.
            for (int i = 0; i < r.items.length(); i++) {
                JSONObject o = r.items.optJSONObject(i);
                list.add(o);
            }

            CardItemGridAdapter adapter = new CardItemGridAdapter(getContext(), list);
            for (int i = 0; i < list.size(); i++) {
                LinearLayout ll = null;

                // Cards are dealt to three columns round robin. For example, 7 items put indices
                // 0, 3 and 6 in the first column, 1 and 4 in the second, and 2 and 5 in the third.
                switch (i % 3) {
                    case 0:
                        ll = ll1;
                        break;
                    case 1:
                        ll = ll2;
                        break;
                    case 2:
                        ll = ll3;
                        break;
                }

                if (ll != null) {
                    View card = adapter.getView(i, null, ll);
                    ((LinearLayout.LayoutParams) card.getLayoutParams()).bottomMargin = margin;
                    card.setOnClickListener(new CartFragment$CartAdapter$5(this, list, i));

                    ll.addView(card);
                }
            }

            // Cleared only after a full build, so the recommendation row is built once until
            // setShowRecommend(true) is called again.
            this.showRecommend = false;
        }
        return view;
    }

    /**
     * Recomputes the footer totals from the type 1 rows, counting only available entries. price is
     * the sum of quantity times price for checked ones. The flag is true when every available
     * entry is checked. For example, 2 × 50 checked and 1 × 30 unchecked gives 100 and false. With
     * no available entries at all, 0 equals 0 and the flag is true.
     */
    final void notifySelectionChanged() {
        int price = 0;
        int totalEntry = 0;
        int checkedEntry = 0;
        for (int i = 0; i < getCount(); i++) {
            if (getItemViewType(i) == 1) {
                Entries entries = (Entries) getItem(i);

                for (int j = 0; j < entries.list.size(); j++) {
                    Entry entry = entries.list.get(j);
                    if (entry.available) {
                        totalEntry++;
                        if (entry.checked) {
                            checkedEntry++;
                            price += entry.quantity * entry.price;
                        }
                    }
                }
            }
        }
        this.listener.onSelectionChanged(price, checkedEntry == totalEntry);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, here types 0 to 3, or ListView
        // recycling breaks.
        return 4;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's getType must return a value from 0 to 3 to match getViewTypeCount.
        return getItem(position).getType();
    }

    /**
     * CartFragment and the edit-mode callback set this to true before showing this adapter again,
     * so the recommendation row is rebuilt.
     */
    public void setShowRecommend(boolean showRecommend) {
        this.showRecommend = showRecommend;
    }
}
