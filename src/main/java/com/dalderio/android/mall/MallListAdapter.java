/*
 * Feeds a ListView with malls, mixing letter header rows with mall rows, and supports fast scroll
 * by letter. A mall whose hasSortIndexEqualToEnName is true shows as a header with its sortIndex.
 * Every other mall shows as a row with its logo and name. Section letters come from the fixed
 * string of "#" followed by A to Z. getPositionForSection searches the list for the first mall
 * whose sortIndex starts with the chosen letter.
 */
package com.dalderio.android.mall;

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

import java.util.ArrayList;
import java.util.List;

public class MallListAdapter extends BaseAdapter implements SectionIndexer {
    private LayoutInflater inflater;
    private List<Mall> malls;

    @Override
    public Object getItem(int position) {
        return getMall(position);
    }

    public MallListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        malls = new ArrayList<>();
    }

    /**
     * A null list is stored and gives zero rows. An empty list is ignored, so the previous rows
     * stay on screen.
     */
    public void setMalls(List<Mall> malls) {
        if (malls == null || !malls.isEmpty()) {
            this.malls = malls;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header row and type 1 is a mall row. These two values must stay within
        // getViewTypeCount so that recycling hands each row a view built from its own layout.
        return malls != null ? (malls.get(position).hasSortIndexEqualToEnName() ? 0 : 1) : 1;
    }

    @Override
    public int getCount() {
        return malls == null ? 0 : malls.size();
    }

    public Mall getMall(int position) {
        return malls == null ? null : malls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView recycles views per view type, so a type 0 convertView is the TextView header
        // layout and a type 1 convertView carries a ViewHolder tag.
        Mall mall = malls.get(position);
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_section_index, parent, false);
                }
                ((TextView) convertView).setText(mall.sortIndex);
                break;
            case 1:
                MallListAdapter$ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_mall, parent, false);
                    holder = new MallListAdapter$ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (MallListAdapter$ViewHolder) convertView.getTag();
                }
                holder.nameView.setText(mall.getDisplayName());
                // Puts the hot icon at the right end of the name, or clears it with 0, so a
                // recycled row does not keep the icon of an earlier mall.
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, mall.isHot ? R.drawable.ic_hot : 0, 0);
                // Tags the request with the host context's class name so Picasso requests can be
                // grouped per screen. If the load fails, the default banner is shown.
                Picasso.with(DaldeRio.getInstance()).load(mall.logo + "!ios.brand")
                        .tag(convertView.getContext().getClass().getSimpleName())
                        .fit().centerInside().error(R.drawable.mall_banner_default).into(holder.logoView);
                break;
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // There are 27 entries: index 0 is "#" and indexes 1 to 26 are A to Z.
        String[] results = new String["#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()];
        for (int i = 0; i < "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(); i++) {
            results[i] = String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i));
        }
        return results;
    }

    @Override
    public int getPositionForSection(int section) {
        // Walks down from the requested letter until some mall's sortIndex starts with that
        // letter. For example, section 3 ("C") with no C malls but some B malls returns the first
        // B position. Section 0, or no match all the way down to "A", returns 0.
        if (section != 0) {
            for (int i = section; i > 0; i--) {
                for (int j = 0; j < getCount(); j++) {
                    if (getMall(j).sortIndex.charAt(0) == "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i)) {
                        return j;
                    }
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
