/*
 * Clickable span for the link part of the policy text. A tap asks the activity's presenter to open
 * the exchange instructions, and updateDrawState keeps the default link styling but turns off its
 * underline.
 */
package com.dalderio.android.item;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class SizeChartActivity$2 extends ClickableSpan {
    final SizeChartActivity activity;

    SizeChartActivity$2(SizeChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        ((SizeChartPresenter) this.activity.presenter).openExchangeInstructions();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
    }
}
