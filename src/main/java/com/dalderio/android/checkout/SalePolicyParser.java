/*
 * Builds two multi-line versions of a list of policy strings for a TextView: a full text with each
 * policy prefixed by a bullet, and an ellipsized text in which any policy wider than the available
 * width is cut down to one line and ends in "...". The constructor does all measuring with the
 * view's Paint, and the getters only return the stored results. The truncated flag reports true
 * only when at least one policy needed cutting and the raw policies total more than 70 characters.
 */
package com.dalderio.android.checkout;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.common.Constants;
import com.dalderio.android.helper.DeviceInfo;

import java.util.List;

class SalePolicyParser {

    private String ellipsizedText;
    private String fullText;
    private boolean truncated = false;

    public SalePolicyParser(@NonNull TextView textView, @NonNull List<String> policies) {

        String text;
        StringBuilder fullText = new StringBuilder();
        StringBuilder ellipsizedText = new StringBuilder();
        int N = policies.size();
        boolean truncated = false;
        int total = 0;
        Paint paint = textView.getPaint();
        int padding = textView.getContext().getResources().getDimensionPixelSize(R.dimen.ngapp_padding_left_right) * 2;
        int padding2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11 * 2, textView.getContext().getResources().getDisplayMetrics());
        // Before layout the measured width is 0, so the width falls back to the device's short
        // side minus the dimension padding on both sides and 22dp.
        int width = textView.getMeasuredWidth() > 0 ? textView.getMeasuredWidth() : DeviceInfo.shortSide - padding - padding2;
        width -= textView.getPaddingLeft() + textView.getPaddingRight();
        int i;

        for (i = 0; i < N; i++) {

            text = policies.get(i);
            text = "\u25CF " + text;
            // The total counts the raw policy only, without the bullet prefix.
            total += policies.get(i).length();

            fullText.append(text);

            int len = text.length();

            int textLen = (int) paint.measureText(text);

            boolean truncatedPolicy = false;

            // shorten the policy until it fits on a single line
            while(textLen > width) {
                truncated = true;
                truncatedPolicy = true;

                len--;
                // This drops one character per pass and measures only the first len characters,
                // stopping at the longest prefix that fits.
                textLen = (int) paint.measureText(text, 0, len);
            }

            if (truncatedPolicy) {
                // Two more characters are dropped before "..." is added. For example, if 30
                // characters fit, 28 are kept and "..." follows.
                len = len - 2;
                ellipsizedText.append(text.substring(0, len) + "...");
            } else {
                ellipsizedText.append(text);
            }

            // The separator goes only between entries, so neither string ends with one.
            if (i < N - 1) {
                ellipsizedText.append(Constants.LINE_SEPARATOR);
                fullText.append(Constants.LINE_SEPARATOR);
            }
        }

        // For example, two cut policies of 30 and 35 characters total 65, so this stays false.
        this.truncated = total > 70 && truncated;
        this.ellipsizedText = ellipsizedText.toString();
        this.fullText = fullText.toString();
    }

    public boolean isTruncated() {
        return truncated;
    }


    public String getEllipsizedText() {
        return ellipsizedText;
    }

    public String getFullText() {
        return fullText;
    }
}
