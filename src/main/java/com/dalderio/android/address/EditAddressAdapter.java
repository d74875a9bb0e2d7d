/*
 * Adapts a list of strings to rows that each show one text view, serving the count and items from
 * its own items list instead of the storage inside ArrayAdapter. Each row is inflated from
 * layout_edit_address_adapter once and reused through a ViewHolder kept in the view's tag.
 */
package com.dalderio.android.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.dalderio.android.R;

import java.util.List;

public class EditAddressAdapter extends ArrayAdapter {
    List<String> items;
    LayoutInflater inflater;

    /**
     * The layout passed to super is not used by getView, which inflates its own row layout.
     */
    public EditAddressAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1);
        this.items = items;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Typed accessor behind getItem and getView; List.get throws IndexOutOfBoundsException for a
     * position outside items.
     */
    public String getItemAt(int position) {
        return items.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries its holder in its tag, so inflation and view lookup are
        // skipped.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.layout_edit_address_adapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(getItemAt(position));

        return convertView;
    }

    static class ViewHolder {
        @InjectView(android.R.id.text1)
        TextView title;

        ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Swaps in the caller's list reference without copying it, then notifies observers so rows are
     * rebuilt.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
