/*
 * Deletes one entry row when its delete button is tapped. It lowers the row count stored under the
 * mall's name, takes the row view out of its group layout, sets the entry's quantity to zero and
 * asks the adapter to redraw.
 */
package com.dalderio.android.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Entry;

class EditCartAdapter$2 implements View.OnClickListener {
    final EditCartAdapter adapter;
    final Entries entries;
    final LinearLayout layout;
    final View itemView;
    final Entry entry;

    EditCartAdapter$2(EditCartAdapter adapter, Entries entries, LinearLayout layout, View itemView, Entry entry) {
        this.adapter = adapter;
        this.entries = entries;
        this.layout = layout;
        this.itemView = itemView;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // When this count reaches zero, getView draws the mall header as a blank view.
        int quantity = adapter.quantities.get(entries.mall.name);
        adapter.quantities.put(entries.mall.name, quantity - 1);
        layout.removeView(itemView);
        // A zero quantity makes getView skip the entry and keeps it out of the array that
        // submitCart sends.
        adapter.quantities.put(entry.id, 0);
        adapter.notifyDataSetChanged();
    }
}
