/*
 * Checked-change listener for a single entry checkbox. It records the entry's state and recomputes
 * whether its mall is fully checked. Then it refreshes the list and the footer totals.
 */
package com.dalderio.android.fragment.cart;

import android.widget.CompoundButton;

import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Entry;

class CartFragment$CartAdapter$3 implements CompoundButton.OnCheckedChangeListener {
    final CartFragment$CartAdapter adapter;

    CartFragment$CartAdapter$3(CartFragment$CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is {row position of the Entries row, index of the entry within it}, as written
        // in getView case 1.
        int[] tag = (int[]) buttonView.getTag();

        Entries list = (Entries) this.adapter.getItem(tag[0]);

        Entry entry = list.list.get(tag[1]);
        entry.checked = isChecked;

        // The mall counts as checked only when every available entry is checked. For example, with
        // entries (available, checked), (available, unchecked) and (unavailable), the mall ends up
        // unchecked.
        boolean allChecked = true;
        for (int i = 0; i < list.list.size(); i++) {
            Entry e = list.list.get(i);
            if ((e.available) && (!e.checked)) {
                allChecked = false;
                break;
            }
        }

        list.mall.checked = allChecked;

        this.adapter.notifyDataSetChanged();
        this.adapter.notifySelectionChanged();
    }
}
