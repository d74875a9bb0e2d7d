package com.dalderio.android.fragment.cart;

import android.widget.CompoundButton;

import com.dalderio.android.metadata.cart.Entry;
import com.dalderio.android.metadata.cart.Mall;

/**
 * Checked-change listener for a mall header checkbox. It applies the new state to the mall and to
 * its available entries, then refreshes the list and the footer totals.
 */
class CartFragment$CartAdapter$2 implements CompoundButton.OnCheckedChangeListener {
    final CartFragment$CartAdapter adapter;

    CartFragment$CartAdapter$2(CartFragment$CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the header's adapter position, set in getView case 0, so this row must be a
        // Mall.
        int index = (Integer) buttonView.getTag();
        Mall m = (Mall) this.adapter.getItem(index);
        m.checked = isChecked;

        for (int i = 0; i < m.entries.list.size(); i++) {
            Entry entry = m.entries.list.get(i);
            // Unavailable entries keep their own checked state.
            if (entry.available) {
                entry.checked = isChecked;
            }
        }

        this.adapter.notifyDataSetChanged();
        this.adapter.notifySelectionChanged();
    }
}
