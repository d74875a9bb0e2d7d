/*
 * Turns an array of ProfileItem rows into list views, picking the layout by each item's viewType
 * and reusing convertView within a type. The two counts set from outside are read only in getView,
 * so a new count appears once the list draws the row again. The orders and favorites buttons share
 * one click listener, and only entry rows are enabled as list items.
 */
package com.dalderio.android.fragment.featrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.R;

/**
 * Rows of the profile list by view type: the header (0), the orders and favorites row (1), an
 * entry with icon, title and hint (2) and a gap (3). The orders row shows the orders waiting for
 * payment, the tax entry the orders waiting for their tax.
 */
class ProfileFragment$ProfileAdapter extends ArrayAdapter<ProfileFragment$ProfileItem> {

    private final LayoutInflater inflater;
    private final View.OnClickListener clickListener = new ProfileFragment$ProfileAdapter$1(this);
    /**
     * Only a count above 0 shows the badge on the orders row.
     */
    private int waitingCount;
    private int taxPendingCount;

    ProfileFragment$ProfileAdapter(Context context, ProfileFragment$ProfileItem[] items) {
        super(context, 0, items);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the value without redrawing; the orders row shows it the next time getView builds
     * that row.
     */
    void setWaitingCount(int waitingCount) {
        this.waitingCount = waitingCount;
    }

    void setTaxPendingCount(int taxPendingCount) {
        this.taxPendingCount = taxPendingCount;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every viewType the items use, because the list recycles views by type index
        // and a type of 4 or more falls outside that range.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header, orders row and gaps do not respond to list item clicks; only type 2 rows reach
        // the list's item click handling.
        return getItem(position).viewType == 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProfileFragment$ProfileItem item = getItem(position);
        switch (item.viewType) {
            case 0: {
                // The holder is created once for each inflated header and kept in its tag. bind
                // runs on every getView call, so a reused header shows the current sign-in state.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.profile_header, parent, false);
                    convertView.setTag(new ProfileFragment$ProfileAdapter$HeaderViewHolder(convertView));
                }
                ((ProfileFragment$ProfileAdapter$HeaderViewHolder) convertView.getTag()).bind(getContext());
                return convertView;
            }
            case 1: {
                // Listeners are attached only when the row is inflated, because a recycled view
                // keeps them.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.profile_orders_row, parent, false);
                    convertView.findViewById(R.id.profile_order).setOnClickListener(clickListener);
                    convertView.findViewById(R.id.profile_visitor_favor).setOnClickListener(clickListener);
                }
                TextView count = (TextView) convertView.findViewById(R.id.profile_order_count);
                count.setText(String.valueOf(waitingCount));
                // A waitingCount of 3 shows "3"; a count of 0 hides the badge instead of showing
                // 0.
                count.setVisibility(waitingCount > 0 ? View.VISIBLE : View.GONE);
                return convertView;
            }
            case 2: {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.profile_item, parent, false);
                }
                ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.iconRes);
                ((TextView) convertView.findViewById(R.id.title)).setText(item.title);
                // With taxPendingCount 2, row 7 reads "2". With 0, or on any other row, item.hint
                // is shown, and a null hint hides the view. The check is by position, so
                // reordering the items moves the count to another row.
                TextView hint = (TextView) convertView.findViewById(R.id.hint);
                // The tax entry (row 7) counts the orders waiting for their tax.
                String hintText = position == 7 && taxPendingCount > 0
                        ? String.valueOf(taxPendingCount) : item.hint;
                hint.setText(hintText);
                hint.setVisibility(hintText == null ? View.GONE : View.VISIBLE);
                return convertView;
            }
            default: {
                if (convertView == null) {
                    // Any type other than 0, 1 or 2 becomes a blank spacer as wide as the list and
                    // text_padding_huge tall.
                    convertView = new View(getContext());
                    convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            getContext().getResources().getDimensionPixelSize(R.dimen.text_padding_huge)));
                }
                return convertView;
            }
        }
    }
}
