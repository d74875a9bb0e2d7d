/*
 * Draws a sectioned brand list from Index entries, passing the entries and section positions to
 * PinnedHeaderAdapter. Each row's view type picks its layout. Brand rows reuse a view holder
 * stored as the view's tag and load the logo into it, while header rows are a single TextView
 * showing the entry's title.
 */
package com.dalderio.android.adapter;

import android.content.Context;
import com.dalderio.android.widget.listindex.Index;
import com.dalderio.android.widget.listindex.PinnedHeaderAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;

import java.util.ArrayList;

/**
 * Brand list with section headers. View type 0 is a brand row whose Index.value is a
 * BrandsAdapter$BrandHolder; type 1 is a header showing Index.title.
 */
public class BrandsAdapter extends PinnedHeaderAdapter {

    private Context context;
    private LayoutInflater inflater;

    public BrandsAdapter(Context context, ArrayList<Index> data, ArrayList<Integer> sections) {
        super(data, sections);

        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Types 0 and 1 treat convertView differently, so reusing it depends on the list recycling
        // views only within the same type.
        int viewType = getItemViewType(position);

        final Index index = (Index) getItem(position);

        BrandsAdapter$ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                BrandsAdapter$BrandHolder item = (BrandsAdapter$BrandHolder) index.value;
                if (view == null) {
                    view = inflater.inflate(R.layout.list_item_brand, parent, false);
                    viewHolder = new BrandsAdapter$ViewHolder(view);

                    view.setTag(viewHolder);
                } else {
                    viewHolder = (BrandsAdapter$ViewHolder) view.getTag();
                }

                viewHolder.title.setText(item.title);

                // The logo URL is the stored path with "!ios.brand" appended. fit and centerInside
                // scale the image inside the ImageView, and app_icon shows if loading fails.
                CommonHelper.loadImage(context, item.logoPath + "!ios.brand")
                        .fit().centerInside()
                        .error(R.drawable.app_icon)
                        .into(viewHolder.logo);
                break;
            case 1:
                // The root of the header layout is cast to TextView when its title is set.
                if (view == null) {
                    view = inflater.inflate(R.layout.list_item_brand_section, parent, false);
                }

                ((TextView) view).setText(index.title);

                break;
        }

        return view;
    }
}
