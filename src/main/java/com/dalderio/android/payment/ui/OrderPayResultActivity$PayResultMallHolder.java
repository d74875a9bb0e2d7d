/*
 * View holder for a mall row. It inflates its own layout and then lets ButterKnife fill the six
 * annotated fields from it, so the fields are usable only after inject returns.
 */
package com.dalderio.android.payment.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

class OrderPayResultActivity$PayResultMallHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.logo)
    ImageView mallLogo;

    @InjectView(R.id.success_rate)
    TextView successRate;

    @InjectView(R.id.most_popular)
    ImageView greateIcon;

    @InjectView(R.id.country)
    TextView mallCountry;

    @InjectView(R.id.name)
    TextView mallName;

    @InjectView(R.id.rating)
    RatingBar mallRating;

    public OrderPayResultActivity$PayResultMallHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context)
                            .inflate(R.layout.item_order_pay_result_mall, parent, false));
        ButterKnife.inject(this, itemView);
        // The rating bar is made non-focusable, so inside the list row it only displays a value
        // and never takes focus.
        mallRating.setFocusable(false);
    }
}
