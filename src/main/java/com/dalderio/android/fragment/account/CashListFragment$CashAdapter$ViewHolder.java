/*
 * Holds the views of one cash-history row; the constructor fills them through ButterKnife, so a
 * recycled row needs no further view lookups.
 */
package com.dalderio.android.fragment.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class CashListFragment$CashAdapter$ViewHolder {
    ImageView avatar;
    TextView desc;
    TextView date;
    TextView count;
    ImageView freezeIcon;

    CashListFragment$CashAdapter$ViewHolder(View v) {
        ButterKnife.inject(this, v);
    }
}
