/*
 * Builds a styled prompt: a localized placeholder followed by each added attribute in double
 * quotes. Callers register attributes with addAttr, may fill in values later by id through
 * setAttrValue, then call build. build shows a chosen value in black and an unset attribute by its
 * name in a translucent grey. The attribute list is mutable state kept in insertion order, so the
 * output follows the order of the addAttr calls.
 */
package com.dalderio.android.item;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.dalderio.android.R;

import java.util.ArrayList;

import timber.log.Timber;

public class SelectedAttrStringBuilder {
    private String placeholder;
    /**
     * Duplicates are allowed; a repeated id adds a second entry, and setAttrValue will only ever
     * reach the first one.
     */
    private ArrayList<SelectedAttrStringBuilder$SelectedTextAttr> selectedAttrs = new ArrayList<>();

    public SelectedAttrStringBuilder(Context context) {
        placeholder = context.getResources().getString(R.string.please_select);
    }

    public void addAttr(String attrName, String attrId, String attrValue) {
        SelectedAttrStringBuilder$SelectedTextAttr attr = new SelectedAttrStringBuilder$SelectedTextAttr();
        attr.attrName = attrName;
        attr.attrId = attrId;
        attr.attrValue = attrValue;
        selectedAttrs.add(attr);
    }

    /**
     * Updates only the first attribute whose id matches; an unknown id changes nothing, and a null
     * attrId throws NullPointerException.
     */
    public void setAttrValue(String attrId, String value) {
        for (SelectedAttrStringBuilder$SelectedTextAttr attr : selectedAttrs) {
            if (attrId.equals(attr.attrId)) {
                attr.attrValue = value;
                break;
            }
        }
    }

    public CharSequence build() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(new SpannableString(placeholder));

        SpannableString s;
        for (SelectedAttrStringBuilder$SelectedTextAttr attr : selectedAttrs) {
            // A null value means the attribute is not chosen yet, so its name is shown instead; an
            // empty string still counts as a value.
            if (attr.attrValue != null) {
                s = new SpannableString("\"" + attr.attrValue + "\"");
                s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(s);
            } else {
                s = new SpannableString("\"" + attr.attrName + "\"");
                s.setSpan(new ForegroundColorSpan(0x66666666), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(s);
            }
        }
        Timber.d(builder.toString());
        // The builder itself is returned, so its spans reach the TextView that displays it.
        return builder;
    }
}
