/*
 * Holds the divider row between subscribed and recommended categories: a TextView built in code,
 * not inflated, that shows the given string resource centred in the accent colour.
 */
package com.dalderio.android.subscribe.ui;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;

/**
 * 用户推荐的描述文字
 */
class RecommendSubscribeActivity$DividerTextViewHolder extends RecyclerView.ViewHolder {
    public RecommendSubscribeActivity$DividerTextViewHolder(@StringRes int textId, ViewGroup parent) {
        // createDividerView has to be static because it runs as the super() argument, before any
        // instance member can be used.
        super(createDividerView(textId, parent));
    }

    private static TextView createDividerView(@StringRes int textId, ViewGroup parent) {
        Context context = parent.getContext();
        TextView textView = new TextView(context);
        // RecyclerView.LayoutParams lets the RecyclerView parent honour the margins below. The row
        // is full width, and its height fits the text.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DeviceInfo.size12Dp;
        lp.bottomMargin = DeviceInfo.size4Dp;
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.accent));
        // getDimensionPixelSize already yields pixels, so the unit must be COMPLEX_UNIT_PX or the
        // size would be scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                getDimensionPixelSize(R.dimen.font_m1));
        textView.setPadding(0, DeviceInfo.size4Dp, 0, DeviceInfo.size4Dp);
        textView.setText(textId);
        return textView;
    }
}
