/*
 * Shows a special tag's details in a bottom-anchored, full-width dialog with a transparent
 * background. show() puts the tag in the arguments bundle, onCreate reads it back, and
 * onViewCreated shows or hides four rows (tax, free shipping, special price, discount) from the
 * tag's flags. The view fields are bound on inflate and released in onDestroyView.
 */
package com.dalderio.android.item;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.item.data.SpecialTag;

public final class SpecialTagInfoDialog extends DialogFragment {

    private static final String TAG = SpecialTagInfoDialog.class.getSimpleName();

    /**
     * A null tag shows nothing. The tag travels in the arguments, not a field, so it can be read
     * back when the fragment is recreated.
     */
    public static void show(FragmentManager manager, SpecialTag specialTag) {
        if (specialTag == null) return;
        final FragmentTransaction ft = manager.beginTransaction();
        // Custom animations must be set on the transaction before show() commits it, so the dialog
        // slides in and out.
        ft.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out);
        final SpecialTagInfoDialog dialog = new SpecialTagInfoDialog();
        final Bundle args = new Bundle(1);
        args.putParcelable("extra.special_tag", specialTag);
        dialog.setArguments(args);
        dialog.show(ft, TAG);
    }

    @InjectView(R.id.tag_row_free) LinearLayout mFreeRow;
    @InjectView(R.id.tag_text_free) TextView mFreeText;
    @InjectView(R.id.tag_row_value) LinearLayout mValueRow;
    @InjectView(R.id.tag_text_value) TextView mValueText;
    @InjectView(R.id.tag_row_tax) LinearLayout mTaxRow;
    @InjectView(R.id.tag_text_tax) TextView mTaxText;
    @InjectView(R.id.tag_row_discount) LinearLayout mDiscountRow;
    @InjectView(R.id.tag_text_discount) TextView mDiscountText;

    private SpecialTag specialTag;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, specialTag stays null and every row keeps the visibility set
        // by its layout.
        if (null != getArguments()) {
            specialTag = getArguments().getParcelable("extra.special_tag");
        }
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_special_tags, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window is changed here, after the dialog exists, so it sits at the bottom with no
        // title and a see-through background, and taps outside close it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Each row is touched only when its part of the tag is present. The flag decides VISIBLE
        // or GONE, and the text is set either way.
        if (specialTag != null && specialTag.coverTax != null) {
            mTaxRow.setVisibility(specialTag.coverTax.flag ? View.VISIBLE : View.GONE);
            mTaxText.setText(specialTag.coverTax.text);
        }

        if (specialTag != null && specialTag.freeShipping != null) {
            mFreeRow.setVisibility(specialTag.freeShipping.flag ? View.VISIBLE : View.GONE);
            mFreeText.setText(specialTag.freeShipping.text);
        }

        if (specialTag != null && specialTag.specialPrice != null) {
            mValueRow.setVisibility(specialTag.specialPrice.flag ? View.VISIBLE : View.GONE);
            mValueText.setText(specialTag.specialPrice.text);
        }

        if (specialTag != null && specialTag.discount != null) {
            mDiscountRow.setVisibility(specialTag.discount.flag ? View.VISIBLE : View.GONE);
            mDiscountText.setText(specialTag.discount.text);
        }

    }

    /**
     * The window is sized in onStart because a size set before the dialog is shown would be
     * replaced by the default. MATCH_PARENT width makes it span the screen.
     */
    @Override public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Drops the bound view references so they are not held after the view is destroyed.
     */
    @Override public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @OnClick(R.id.btn_finish) public void onFinishClicked(View view) {
        dismiss();
    }
}
