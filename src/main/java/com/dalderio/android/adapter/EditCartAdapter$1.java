/*
 * Reacts to the plus and minus buttons of one cart row. It steps the count in the row's quantity
 * field by one. When the new count stays between 1 and 9, it updates the field, the line price,
 * the count label and the adapter's shared quantities map under the entry id.
 */
package com.dalderio.android.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dalderio.android.R;

import com.dalderio.android.metadata.cart.Entry;

class EditCartAdapter$1 implements View.OnClickListener {
    final EditCartAdapter adapter;
    final EditText text;
    final TextView priceView;
    final Entry entry;
    final TextView countView;

    EditCartAdapter$1(EditCartAdapter adapter, EditText text, TextView priceView, Entry entry, TextView countView) {
        this.adapter = adapter;
        this.text = text;
        this.priceView = priceView;
        this.entry = entry;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        int count = Integer.parseInt(text.getText().toString());

        // Any view other than the plus button counts as minus, so one listener serves both
        // buttons.
        count += v.getId() == R.id.plus ? 1 : -1;
        // Example: 1 minus gives 0 and 9 plus gives 10, so both return early and leave the views
        // and the map unchanged.
        if (count == 0 || count >= 10) { return; }

        text.setText(String.valueOf(count));
        priceView.setText(adapter.getContext().getResources()
                .getString(R.string.edit_cart_adapter_text, entry.price * count));

        countView.setText(adapter.getContext().getString(R.string.edit_cart_adapter_text_2, count));

        adapter.quantities.put(entry.id, count);
    }
}
