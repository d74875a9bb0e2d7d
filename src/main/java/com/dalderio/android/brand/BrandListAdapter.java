/*
 * Feeds a brand list in which each Brand is either a nameless header row showing its sortIndex
 * letter (type 0) or a brand row with name, hot marker and logo (type 1). Rows are recycled per
 * type, and brand rows keep a ViewHolder in their tag. For fast scrolling, sections are '#'
 * followed by A to Z, and getPositionForSection scans the list for the first entry whose sortIndex
 * starts with the chosen letter, stepping back to earlier letters when none match.
 */
package com.dalderio.android.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Brand list adapter.
 */
public class BrandListAdapter extends BaseAdapter implements SectionIndexer {

    private List<Brand> brands;
    private LayoutInflater inflater;

    public BrandListAdapter(Context context, List<Brand> brands) {
        this.inflater = LayoutInflater.from(context);
        this.brands = brands;
    }

    @Override
    public Object getItem(int position) {
        return getBrand(position);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the list hand back only convertViews of the matching layout, which
        // the casts in getView rely on.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // isNameless marks header entries, which use the letter layout.
        return brands != null ? (brands.get(position).isNameless() ? 0 : 1) : 1;
    }

    @Override
    public int getCount() {
        return brands == null ? 0 : brands.size();
    }

    public Brand getBrand(int position) {
        return brands == null ? null : brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Brand brand = brands.get(position);
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_brand_top, parent, false);
                }

                // The item_brand_top layout's root must itself be a TextView for this cast to
                // hold.
                TextView letter = (TextView) convertView;
                letter.setText(brand.sortIndex);
                break;

            case 1:
                ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_brand, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.name.setText(brand.cn);
                // Hot brands get a drawable at the right of the name; passing 0 clears it on
                // recycled rows.
                holder.name.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, brand.isHot ? R.drawable.about_logo : 0, 0);
                // A fixed suffix is appended to the logo URL; fit waits until the view is
                // measured, and the error drawable replaces a failed load. Loading into a reused
                // ImageView replaces any pending request for it.
                Picasso.with(DaldeRio.getInstance())
                        .load(brand.logo + "!ios.brand").fit().centerInside()
                        .error(R.drawable.dress_detail_place_holder)
                        .into(holder.logo);
                break;
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Builds the 27 section labels anew on each call, index 0 being '#'.
        String StringArr = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String[] mSectionArr = new String[StringArr.length()];
        for (int i = 0; i < StringArr.length(); i++) {
            mSectionArr[i] = String.valueOf(StringArr.charAt(i));
        }
        return mSectionArr;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        String StringArr = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // Section 0 ('#') always maps to the top of the list.
        if (sectionIndex == 0) {
            return 0;
        } else {
            int section = sectionIndex;
            int pos = 0;
            // walk back to earlier sections until one has a matching brand
            while (section > 0) {
                for (int i = 0; i < getCount(); i++) {
                    // Every entry, header rows included, needs a non-empty sortIndex; a header
                    // whose sortIndex is the letter matches before its brands.
                    if (getBrand(i).sortIndex.charAt(0) == StringArr.charAt(section)) {
                        return i;
                    }
                }
                section--;
            }
            return pos;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }
}
