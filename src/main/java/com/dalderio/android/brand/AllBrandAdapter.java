/*
 * Feeds an indexed brand list that mixes section header rows with brand rows showing logo, name,
 * tags and a subscribe toggle. Every item is a CheckableMapper whose parcelable is a Brand. A
 * nameless Brand becomes a header row (type 0) and any other Brand a brand row (type 1). Clicks on
 * a subscribe label go through one shared listener to the presenter, and updateSubscription sets a
 * row's checked flag and redraws. The SectionIndexer part maps 27 index letters, # and then A to
 * Z, to list positions.
 */
package com.dalderio.android.brand;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.widget.recycler.CheckableMapper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AllBrandAdapter extends BaseAdapter implements SectionIndexer {

    private List<CheckableMapper> items;
    private LayoutInflater inflater;
    /**
     * Read by the subscribe click listener to forward subscribe and unsubscribe requests.
     */
    AllBrandPresenter presenter;

    public AllBrandAdapter(Context context, AllBrandPresenter presenter) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.presenter = presenter;
    }
    /**
     * A null list is ignored and the current items are kept, so items is never null. The given
     * list itself is held, not a copy of it.
     */
    public void setItems(List<CheckableMapper> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Changes only the first item whose Brand has en equal to brandName, then redraws once. Items
     * whose parcelable is not a Brand are skipped, and brandName must not be null.
     */
    public void updateSubscription(String brandName, boolean checked) {
        for (CheckableMapper item :this.items) {
            if (item.parcelable != null && item.parcelable instanceof Brand) {
                if (brandName.equals(((Brand)item.parcelable).en)) {
                    item.checked = checked;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null) {
            // The cast requires every item's parcelable to be a Brand, or it throws.
            return ((Brand)items.get(position).parcelable).isNameless() ? 0 : 1;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return getMapper(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public CheckableMapper getMapper(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CheckableMapper mapper = items.get(position);
        Brand brand = (Brand) mapper.parcelable;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {
                // Header rows are bare TextViews, so the inflated sort_index root is cast
                // directly. With two view types, a recycled view passed in here is already a
                // header row and is reused as is.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.sort_index, parent, false);
                }
                ((TextView)convertView).setText(brand.sortIndex);
            }
            break;
            case 1: {
                // Brand rows keep their ViewHolder in the root view's tag: it is created once at
                // inflation and read back on reuse.
                AllBrandAdapter$ViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_all_brand, parent, false);
                    holder = new AllBrandAdapter$ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (AllBrandAdapter$ViewHolder) convertView.getTag();
                }


                Context ctx = convertView.getContext();
                holder.name.setText(brand.en);
                // Only the right-hand drawable is set: the hot icon for hot brands, or 0 to clear
                // an icon left on a reused row.
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, brand.isHot ? R.drawable.brand_hot : 0, 0);
                if (TextUtils.isEmpty(brand.tagsText)) {
                    holder.desc.setVisibility(View.GONE);
                    holder.container.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    holder.desc.setVisibility(View.VISIBLE);
                    holder.desc.setText(brand.tagsText);
                    holder.container.setGravity(Gravity.BOTTOM);
                }

                if (!TextUtils.isEmpty(brand.logo)) {
                    // The logo URL gets a fixed suffix, is scaled to fit inside the view, and
                    // falls back to the dark placeholder on error. The request is tagged with the
                    // simple class name of the row's context.
                    Picasso.with(DaldeRio.getInstance())
                            .load(brand.logo + "!ios.brand")
                            .fit()
                            .tag(ctx.getClass().getSimpleName())
                            .centerInside()
                            .error(R.drawable.ic_picture_holder_dark)
                            .into(holder.logo);
                } else {
                    holder.logo.setImageResource(R.drawable.ic_picture_holder_dark);
                }

                if (mapper.checked) {
                    holder.subscribe.setTextColor(0xFF999999);
                    holder.subscribe.setText(R.string.all_brand_subscribed);
                } else {
                    holder.subscribe.setTextColor(0xFFFF3355);
                    holder.subscribe.setText(R.string.all_brand_subscribe);
                }

                // The tag is set again on every bind, so a click on a reused row acts on the
                // mapper it now shows. All rows share one listener.
                holder.subscribe.setTag(mapper);
                holder.subscribe.setOnClickListener(itemClickListener);
            }
            break;
        }

        return convertView;
    }

    private View.OnClickListener itemClickListener = new AllBrandAdapter$1(this);

    @Override
    public Object[] getSections() {
        // Builds 27 one-character sections: index 0 is "#" and 1 to 26 are A to Z. A new array is
        // built on each call.
        String[] sections = new String["#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()];
        for (int i = 0; i < "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(); i++) {
            sections[i] = String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i));
        }

        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Section 0, "#", always maps to the top of the list.
        if (section == 0) return 0;

        // Walks back from the requested letter until some item's sortIndex starts with it, and
        // returns the first such position. For example, asking for section 3 (C) when no brand
        // starts with C, but the first B item is at position 5, returns 5. If no letter from A up
        // to the requested one matches, the result is 0. Every item, headers included, needs a
        // non-empty sortIndex.
        for (int i = section; i > 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                if (((Brand)getMapper(j).parcelable).sortIndex.charAt(0) == ("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i))) {
                    return j;
                }
            }
        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
