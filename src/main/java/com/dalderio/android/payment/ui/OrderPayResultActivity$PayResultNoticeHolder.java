/*
 * View holder whose root view is cast to a TextView and shows the notices as a bulleted list, one
 * notice per line.
 */
package com.dalderio.android.payment.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;

import java.util.List;

class OrderPayResultActivity$PayResultNoticeHolder extends RecyclerView.ViewHolder {

    StringBuilder builder;

    public OrderPayResultActivity$PayResultNoticeHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context)
                            .inflate(R.layout.item_order_pay_result_notice, parent, false));
    }

    public void bindNotices(List<String> notices) {
        if (!CollectionUtils.isNullOrEmpty(notices)) {
            // The builder is kept and cleared on rebind, so a recycled holder reuses it.
            if (builder == null) {
                builder = new StringBuilder();
            } else {
                builder.delete(0, builder.length());
            }
            for (String notice : notices) {
                // Each notice adds a newline and a bullet, and substring(1) drops the first
                // newline, so [a, b] yields "• a\n• b". A null or empty list keeps the previous
                // text.
                builder.append("\n\u2022 ").append(notice);
            }
            ((TextView) itemView).setText(builder.substring(1));
        }
    }
}
