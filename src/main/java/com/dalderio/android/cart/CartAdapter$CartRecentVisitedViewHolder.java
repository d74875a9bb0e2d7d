/*
 * Row holder for the recently visited section; the constructor has Butter Knife bind the three row
 * containers into rows, which bindRecentVisited then fills with cells.
 */
package com.dalderio.android.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectViews;
import com.dalderio.android.R;

class CartAdapter$CartRecentVisitedViewHolder extends RecyclerView.ViewHolder {
    @InjectViews({R.id.rows, R.id.rows_2, R.id.rows_3})
    public LinearLayout[] rows;

    public CartAdapter$CartRecentVisitedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

}
