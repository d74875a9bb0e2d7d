/*
 * Inflates the top row of the pay result list and sets its title once, at construction. The guide
 * string is inserted into the header format string and then located with indexOf. Its characters
 * get their own foreground color span, separate from the span used for the surrounding text.
 */
package com.dalderio.android.payment.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.R;

class OrderPayResultActivity$PayResultHeaderHolder extends RecyclerView.ViewHolder {

    TextView titleView;

    public OrderPayResultActivity$PayResultHeaderHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context)
                            .inflate(R.layout.item_order_pay_result_header, parent, false));
        titleView = (TextView) itemView.findViewById(R.id.title);
        String guideText = context.getResources().getString(R.string.order_check_guild);
        String specText = context.getResources().getString(R.string.order_pay_result_header, guideText);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(specText);
        ForegroundColorSpan commonStyle = new ForegroundColorSpan(0xff4D4D4D);
        ForegroundColorSpan chartreuseStyle = new ForegroundColorSpan(0xffff3355);
        // The bounds come from the formatted text, so they follow wherever the format string
        // places the guide text.
        int startPos = specText.indexOf(guideText);
        int endPos = startPos + guideText.length();
        spanBuilder.setSpan(commonStyle, 0, startPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(chartreuseStyle, startPos,
                startPos + guideText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(commonStyle, endPos, specText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(spanBuilder);
    }
}
