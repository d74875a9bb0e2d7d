/*
 * Binds the special-tag dialog's eight row and text views by id onto its fields and routes clicks
 * on the finish button to onFinishClicked. A missing view makes findRequiredView fail, and the
 * quoted field or method name is used in that failure message. reset clears the view fields once
 * the dialog's view is torn down.
 */
package com.dalderio.android.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class SpecialTagInfoDialog$$ViewInjector<T extends com.dalderio.android.item.SpecialTagInfoDialog>
        implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // castView casts the found view to the field's declared type, LinearLayout for rows and
        // TextView for texts.
        target.mFreeRow = finder.castView(finder.findRequiredView(source,
                R.id.tag_row_free, "field 'mFreeRow'"), R.id.tag_row_free, "field 'mFreeRow'");
        target.mFreeText = finder.castView(finder.findRequiredView(source,
                R.id.tag_text_free, "field 'mFreeText'"), R.id.tag_text_free, "field 'mFreeText'");
        target.mValueRow = finder.castView(finder.findRequiredView(source,
                R.id.tag_row_value, "field 'mValueRow'"), R.id.tag_row_value, "field 'mValueRow'");
        target.mValueText = finder.castView(finder.findRequiredView(source,
                R.id.tag_text_value, "field 'mValueText'"), R.id.tag_text_value,
                "field 'mValueText'");
        target.mTaxRow = finder.castView(finder.findRequiredView(source, R.id.tag_row_tax,
                "field 'mTaxRow'"), R.id.tag_row_tax, "field 'mTaxRow'");
        target.mTaxText = finder.castView(finder.findRequiredView(source, R.id.tag_text_tax,
                "field 'mTaxText'"), R.id.tag_text_tax, "field 'mTaxText'");
        target.mDiscountRow = finder.castView(finder.findRequiredView(source,
                R.id.tag_row_discount, "field 'mDiscountRow'"), R.id.tag_row_discount,
                "field 'mDiscountRow'");
        target.mDiscountText = finder.castView(finder.findRequiredView(source,
                R.id.tag_text_discount, "field 'mDiscountText'"), R.id.tag_text_discount,
                "field 'mDiscountText'");
        ((View) finder.findRequiredView(source, R.id.btn_finish, "method 'onFinish'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onFinishClicked(view);
                    }
                });
    }

    /**
     * Clears only the view fields. The finish button's listener belongs to the view and is left in
     * place.
     */
    @Override public void reset(T target) {
        target.mFreeRow = null;
        target.mFreeText = null;
        target.mValueRow = null;
        target.mValueText = null;
        target.mTaxRow = null;
        target.mTaxText = null;
        target.mDiscountRow = null;
        target.mDiscountText = null;
    }
}
