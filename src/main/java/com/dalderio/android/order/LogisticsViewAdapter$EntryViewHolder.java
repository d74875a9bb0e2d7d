/*
 * Holds the views of one ordered-item row and formats its attribute map into a single line of
 * text. The constructor has ButterKnife fill the annotated fields from the row view, so they can
 * be used as soon as construction returns.
 */
package com.dalderio.android.order;

import com.dalderio.android.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.HashMap;

class LogisticsViewAdapter$EntryViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_img)
        ImageView itemImg;
        @InjectView(R.id.dropping_percent)
        TextView priceDropping;
        @InjectView(R.id.available)
        TextView available;
        @InjectView(R.id.item_title)
        TextView itemTitle;
        @InjectView(R.id.quantity)
        TextView quantity;
        @InjectView(R.id.price)
        TextView price;
        @InjectView(R.id.attrs)
        TextView attrs;

        public LogisticsViewAdapter$EntryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Appends up to four labelled pairs in fixed order: color, width, size, inseam. Each pair
         * is a localized label, a colon and the value, and a tab follows each of the first three
         * but not inseam. For example, {size=M, inseam=32} gives "<size label>: M\t<inseam label>:
         * 32". Other keys are ignored. With a null context or map, or an empty map, it returns at
         * once and leaves the attrs text unchanged.
         */
        public void bindAttributes(Context context, HashMap<String, String> map) {
            if (context == null || map == null || !(map.size() > 0)) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            if (map.containsKey("color")) {
                sb.append(context.getString(R.string.color)).append(": ").append(map.get("color")).append("\t");
            }
            if (map.containsKey("width")) {
                sb.append(context.getString(R.string.width)).append(": ").append(map.get("width")).append("\t");
            }
            if (map.containsKey("size")) {
                sb.append(context.getString(R.string.size)).append(": ").append(map.get("size")).append("\t");
            }
            if (map.containsKey("inseam")) {
                sb.append(context.getString(R.string.inseam)).append(": ").append(map.get("inseam"));
            }
            attrs.setText(sb);
        }
    }
