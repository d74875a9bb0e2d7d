/*
 * List adapter over a flat list of Index rows, in which the rows whose positions are in
 * sectionPositions are section headers. Header rows get view type 1 and are disabled, while other
 * rows get type 0. As a scroll listener it passes the first visible row to a PinnedHeaderListView,
 * which calls back getPinnedHeaderState and configurePinnedHeader. Those calls find a row's
 * section by matching its first letter against header titles, then find the next header, and they
 * share currentSection and nextSectionPosition.
 */
package com.dalderio.android.widget.listindex;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 基础适配器
 */
@Deprecated
public abstract class PinnedHeaderAdapter extends BaseAdapter
        implements AbsListView.OnScrollListener, Filterable, PinnedHeader {
    private Filter filter;
    ArrayList<Index> indexes;
    /**
     * getNextSectionPosition treats the following entry as the next section, so this order must
     * match row order.
     */
    ArrayList<Integer> sectionPositions;
    int currentSection = 0;
    int nextSectionPosition = 0;

    public PinnedHeaderAdapter(ArrayList<Index> indexes, ArrayList<Integer> sectionPositions) {
        this.indexes = indexes;
        this.sectionPositions = sectionPositions;
    }

    @Override
    public int getCount() {
        return indexes.size();
    }


    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(final int pos) {
        return !sectionPositions.contains(pos);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {
        return (sectionPositions.contains(position)) ? 1 : 0;
    }

    @Override
    public Object getItem(final int position) {
        return getIndex(position);
    }

    public Index getIndex(final int position) {
        return indexes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Index hashes by title, so rows with equal titles share an id.
        return indexes.get(position).hashCode();
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public int getPinnedHeaderState(int pos) {
        if (getCount() == 0 || pos < 0) {
            return PINNED_HEADER_GONE;
        }

        // Header rows themselves show no pinned header.
        if (sectionPositions.indexOf(pos) != -1) {
            return PINNED_HEADER_GONE;
        }
        currentSection = findSectionHeader(pos);
        nextSectionPosition = getNextSectionPosition(currentSection);
        // PUSHED_UP for the row just above the next header: with headers at 0 and 5, pos 4 finds
        // section 0, next header 5, and 4 == 5 - 1.
        if (nextSectionPosition != -1
                && pos == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }

        return PINNED_HEADER_VISIBLE;
    }

    /**
     * Uses the first character of the row's title, upper-cased in the default locale, with digits
     * and an empty title mapped to "#". Returns -1 when no entry matches.
     */
    public int findSectionHeader(int pos) {
        String title = indexes.get(pos).toString();
        String firstLetter = TextUtils.isEmpty(title) ? "#" : title.substring(0, 1).toUpperCase(Locale.getDefault());
        String section = TextUtils.isDigitsOnly(firstLetter)
                ? "#" : firstLetter;
        // The section is the first header row whose title equals that key.
        for (int p : sectionPositions) {
            if (section.equals(indexes.get(p).toString())) {
                return p;
            }
        }
        return -1;
    }

    /**
     * Returns the header after currentSection, or currentSection itself when it is last: with
     * headers [0, 5, 9], 5 gives 9 and 9 gives 9. For -1, indexOf gives -1, so the first header is
     * returned.
     */
    public int getNextSectionPosition(int currentSection) {
        int nextPos = 0;
        int position = 0;
        nextPos = position
                = sectionPositions.indexOf(currentSection);
        if (nextPos + 1 < sectionPositions.size()) {
            position = sectionPositions.get(nextPos + 1);
        } else {
            position = sectionPositions.get(nextPos);
        }
        return position;
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        TextView view = (TextView) header;
        currentSection = findSectionHeader(position);
        // When no header matches, the header keeps its previous text.
        if (currentSection != -1) {
            String title = getIndex(currentSection).toString();
            view.setText(title);
        }
    }

    public void updateData(ArrayList<Index> indexes, ArrayList<Integer> sections) {
        // The existing lists are refilled in place so other holders of the same list objects see
        // the new rows; the arguments must be different objects from these fields, or clearing
        // first would empty them.
        this.indexes.clear();
        this.sectionPositions.clear();
        this.indexes.addAll(indexes);
        this.sectionPositions.addAll(sections);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

}
