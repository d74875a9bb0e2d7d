/*
 * Holds the date, description, cash and hold icon views of one order header row, bound by
 * ButterKnife on construction so recycled rows skip the lookups.
 */
package com.dalderio.android.fragment.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class CashSourceFragment$SourceAdapter$HeaderViewHolder {
        TextView date;
        TextView desc;
        TextView cashTrade;
        ImageView freezeIcon;

        CashSourceFragment$SourceAdapter$HeaderViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
