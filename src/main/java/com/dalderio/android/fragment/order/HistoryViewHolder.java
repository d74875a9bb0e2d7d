/*
 * Caches the two text views of one history row, so a recycled row can skip the id lookups.
 */
package com.dalderio.android.fragment.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class HistoryViewHolder {
    TextView title;
    TextView desc;

    HistoryViewHolder(View v) {
        ButterKnife.inject(this, v);
    }
}
