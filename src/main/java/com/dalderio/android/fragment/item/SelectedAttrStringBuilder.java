/*
 * Renders the "selected attributes" summary as styled text: a header from resources followed by
 * one quoted entry per registered attribute, in the order they were added. Callers register each
 * attribute once with addAttr, change its value with updateAttrValue as selections change, and
 * call buildText to get fresh text. An attribute with a value is shown as that value in black; one
 * without a value is shown by its name in a translucent gray, so unselected attributes stay
 * visible.
 */
package com.dalderio.android.fragment.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.dalderio.android.R;

import java.util.ArrayList;

import timber.log.Timber;

class SelectedAttrStringBuilder {

    /**
     * Insertion order here is the display order in buildText.
     */
    private ArrayList<SelectedTextAttr> attrs = new ArrayList<SelectedTextAttr>();
    private String header;

    public SelectedAttrStringBuilder(Context ctx) {
        Resources resources = ctx.getResources();
        header = resources.getString(R.string.commodity_panel_selected);
    }

    public void addAttr(String attrName, String attrId, String attrValue) {
        SelectedTextAttr attr = new SelectedTextAttr();
        attr.attrName = attrName;
        attr.attrId = attrId;
        attr.attrValue = attrValue;
        attrs.add(attr);
    }

    /**
     * Only the first attribute whose id matches is changed, and an unknown id is ignored. attrId
     * must not be null because equals is called on it. Passing a null value returns the entry to
     * its gray name display.
     */
    public void updateAttrValue(String attrId, String attrValue) {
        for (SelectedTextAttr attr : attrs) {
            if (attrId.equals(attr.attrId)) {
                attr.attrValue = attrValue;
                break;
            }
        }
    }

    public CharSequence buildText() {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(new SpannableString(header));
        // Entries are appended with no separator. For example, header "Selected:", Color chosen as
        // Red and Size unchosen gives Selected:"Red""Size".
        for (SelectedTextAttr attr : attrs) {
            if (attr.attrValue != null) {
                final SpannableString attrString = new SpannableString("\"" + attr.attrValue + "\"");
                attrString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, attrString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(attrString);
            }
            else {
                final SpannableString attrString = new SpannableString("\"" + attr.attrName + "\"");
                // The color int is ARGB: alpha 0x66 over the gray 0x666666.
                attrString.setSpan(new ForegroundColorSpan(0x66666666), 0, attrString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(attrString);
            }
        }
        Timber.v(builder.toString());
        // The builder itself is returned with its spans. Callers that need plain text call
        // toString on it.
        return builder;
    }
}
