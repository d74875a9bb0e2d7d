/*
 * Builds one tab label as a SpannableString: an icon image over the first two characters, six
 * leading spaces, the label, four spaces, then the count in bold at 16dip. The offsets saved by
 * init let applyColors later color the label and count ranges, so init must run before getText or
 * applyColors.
 */
package com.dalderio.android.activity.wardrobe;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import com.dalderio.android.R;

class HashTagActivity$HashTagFragmentAdapter$HashTagTitle {
  private int count;
  private int countEnd;
  private int countStart;
  private int iconRes;
  private String label;
  private int nameEnd;
  private int nameStart;
  private SpannableString text;

  public void init(Context context, int iconRes, String label, int count) {
    this.label = label;
    this.count = count;
    this.iconRes = iconRes;
    // Worked example with label "Info" and count 25: nameStart is 6, nameEnd 10 and countStart 14,
    // and the text is 16 characters long with countEnd 16.
    this.nameStart = (("  ".length()) * 3);
    this.nameEnd = (nameStart + label.length());
    String bag = "      ";
    String content = ((bag + label) + "    ");
    this.countStart = content.length();
    content = (content + this.count);
    this.countEnd = content.length();
    this.text = new SpannableString(content);
    ImageSpan iconSpan = new ImageSpan(context, this.iconRes);
    this.text.setSpan(iconSpan, 0, ("  ".length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    AbsoluteSizeSpan countSpan = new AbsoluteSizeSpan(16, true);
    this.text.setSpan(countSpan, countStart, countEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    this.text.setSpan(boldSpan, countStart, countEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
  }

  public android.text.SpannableString getText() {
    return this.text;
  }

  /**
   * A null context adds nothing. A selected tab colors both label and count with text_green; other
   * tabs use the normal and light tab colors. Each call adds new spans to the same text.
   */
  public void applyColors(Context context, boolean selected) {
    if (context != null) {
      int selectedColor = context.getResources().getColor(R.color.text_green);
      int labelColor = context.getResources().getColor(R.color.tab_text_normal);
      int countColor = context.getResources().getColor(R.color.tab_text_light);
      ForegroundColorSpan textSpan = new ForegroundColorSpan((selected) ? selectedColor : labelColor);
      this.text.setSpan(textSpan, nameStart, nameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      ForegroundColorSpan countSpan = new ForegroundColorSpan((selected) ? selectedColor : countColor);
      this.text.setSpan(countSpan, countStart, countEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
  }
}
