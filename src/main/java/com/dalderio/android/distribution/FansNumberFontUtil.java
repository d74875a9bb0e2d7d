/*
 * Turns an integer amount into a currency string made of a sign, a space and locale-grouped
 * digits, then sizes the sign and the digits with dp-based spans chosen by a type code. The sign
 * always sits at index 0 and the space at index 1, which is why the spans cover 0..1 and 2..end.
 */
package com.dalderio.android.distribution;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.text.DecimalFormat;

public class FansNumberFontUtil {

    // the type code selects the text sizes of the currency sign and the amount
    public static SpannableString formatNumber(int number,int type){
        SpannableString string = new SpannableString(formatMoney(number));
        // Unlisted codes return the text with no size spans. For 258 the whole string first gets
        // 16dp, and the digits then get an 18dp span on top of that.
        switch (type){
            case 256:
                string.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new AbsoluteSizeSpan(40, true), 2, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 258:
                string.setSpan(new AbsoluteSizeSpan(16, true), 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new AbsoluteSizeSpan(18, true), 2, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 512:
                string.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new AbsoluteSizeSpan(24, true), 2, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 768:
                string.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new AbsoluteSizeSpan(18, true), 2, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 257:
                string.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new AbsoluteSizeSpan(18, true), 2, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
        }
        return string;
    }

    private static String formatMoney(int number){
        StringBuilder money = new StringBuilder();
        // getInstance uses the default locale, so the grouping separator depends on the device;
        // for example, 1234567 becomes "￥ 1,234,567" where commas are used.
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        df.setGroupingSize(3);
        money.append(df.format(number));
        // The sign and space are inserted after formatting, so a negative amount puts its minus
        // sign at index 2, inside the digit span.
        money.insert(0,"￥ ");
        return money.toString();
    }
}
