/*
 * Shows one SKU attribute as a vertical block: a title row, an optional size hint, and a
 * FlowLayout of SkuLabel children, one per value passed to addAttr. A label click goes through
 * setCheckedPosition, which unchecks the previous label, records the new child index in
 * checkedPosition and reports the change to OnSKUAttrSelectListener with attrId and the value, or
 * null when unchecked. updateEnabledAttrs enables only labels whose values appear in a given set.
 * Labels with an image URL get a Picasso bitmap, scaled to labelSize, as their left drawable.
 */
package com.dalderio.android.widget.sku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.item.data.HotTag;
import com.dalderio.android.widget.DialogHintView;
import com.dalderio.android.widget.layout.FlowLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.util.HashSet;
import java.util.Set;

public class SkuAttrsLayout extends LinearLayout implements View.OnClickListener {

    public interface OnSKUAttrSelectListener {
        /**
         * attrValue is null when the checked label is clicked again and becomes unchecked.
         */
        void onAttrSelected(String attrId, String attrValue, SkuAttrsLayout layout, SkuLabel checkedLabel);
    }

    /**
     * Child index into mSkuAttrs of the checked label, or -1 when none; getCheckedAttr and
     * getSelectedAttrValue cast that child to SkuLabel.
     */
    private int checkedPosition = -1;

    /**
     * Set by ButterKnife.inject in init and null before that call.
     */
    @InjectView(R.id.sku_attr_title) TextView mSkuAttrTitle;
    @InjectView(R.id.sku_attrs) FlowLayout mSkuAttrs;
    @InjectView(R.id.size_coment) DialogHintView mSizeComent;
    @InjectView(R.id.title_layout) LinearLayout mTitleLayout;

    private Transformation imageTransform;
    /**
     * Keeps strong references to pending Picasso targets, since Picasso holds targets only weakly
     * and an unreferenced anonymous target could be collected before the bitmap arrives.
     */
    private final Set<Target> imageTargets = new HashSet<>();
    private OnSKUAttrSelectListener onSkuAttrSelectListener;

    /**
     * Passed back unchanged in every listener call so the listener can tell layouts apart.
     */
    private String attrId;

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public String getAttrId() {
        return attrId;
    }

    public SkuAttrsLayout(Context context) {
        super(context);
        init(null);
    }

    public SkuAttrsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SkuAttrsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public OnSKUAttrSelectListener getOnSkuAttrSelectListener() {
        return onSkuAttrSelectListener;
    }

    public void setOnSkuAttrSelectListener(OnSKUAttrSelectListener listener) {
        this.onSkuAttrSelectListener = listener;
    }

    /**
     * Placeholder until init replaces it with the padding_large dimension in pixels; images are
     * also scaled to this side length.
     */
    int labelSize = 16;
    public int getAttrCount() {
        return mSkuAttrs.getChildCount();
    }

    public void updateEnabledAttrs(Set<String> enabledAttrs) {
        int count = mSkuAttrs.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = mSkuAttrs.getChildAt(i);
            if (!(child instanceof SkuLabel)) {
                continue;
            }

            SkuLabel label = (SkuLabel) child;
            // A null set disables every label; the match uses attrValue, not the displayed text.
            if(enabledAttrs != null && enabledAttrs.contains(label.getAttrValue())){
                label.setEnabled(true);
            }
            else {
                label.setEnabled(false);
            }
        }

    }

    public void addAttr(final String attr, String imageUrl) {

        final SkuLabel label = new SkuLabel(getContext());
        label.setText(attr);
        // Text and value start equal; setCheckedByValue matches on the text, while listener calls
        // report the value.
        label.setAttrValue(attr);
        label.setGravity(Gravity.CENTER);

        // Without an image URL the label is text only; when the image arrives it becomes a left
        // compound drawable.
        if (!TextUtils.isEmpty(imageUrl)) {
            // load image
            Picasso.with(getContext())
                    .load(imageUrl)
                    .transform(imageTransform)
                    .tag(this)
                    .into(keepTarget(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Drops the strong reference on success and on failure alike, so the
                            // set does not grow.
                            imageTargets.remove(this);
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                            label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            label.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.label_padding));
                        }

                        @Override
                        public void onBitmapFailed(Drawable drawable) {
                            imageTargets.remove(this);
                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {
                        }
                    }));
        }
        // Labels wrap their word and stand labelSize pixels apart.
        label.setLayoutParams(new FlowLayout.LayoutParams(labelSize, labelSize));
        // All labels share this layout's click handler, which maps the clicked view to its index.
        label.setOnClickListener(this);

        mSkuAttrs.addView(label);
    }

    private Target keepTarget(Target target) {
        imageTargets.add(target);
        return target;
    }

    private void init(AttributeSet attrs) {
        labelSize = getContext().getResources().getDimensionPixelSize(R.dimen.padding_large);
        imageTransform = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Scales to labelSize by labelSize without filtering, whatever the source's aspect
                // ratio, e.g. 48 by 48 px when padding_large is 48 px.
                Bitmap result = Bitmap.createScaledBitmap(source,
                        labelSize, labelSize, false);
                // createScaledBitmap can return the source itself when the size already matches,
                // so only a distinct source is recycled, as Picasso requires when a transformation
                // returns a new bitmap.
                if (result != source) {
                    source.recycle();
                }

                return result;
            }

            @Override
            public String key() {
                // Picasso adds this key to the cache key of the transformed image.
                return "scale";
            }
        };
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // set padding
        final int verticalPadding =
                getResources().getDimensionPixelSize(R.dimen.padding_medium);
        final int horizontalPadding =
                getResources().getDimensionPixelSize(R.dimen.padding_large);
        // Horizontal padding uses the same dimension as labelSize.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        // inflate child view
        View child = inflate(getContext(), R.layout.sku_attrs_layout, this);
        ButterKnife.inject(this, child);
    }

    public TextView getSkuAttrTitle() {
        return mSkuAttrTitle;
    }

    public void setSizeComment(HotTag sizeComment) {
        mSizeComent.setVisibility(VISIBLE);
        // sizeComment must be non-null; this method never hides the hint once shown.
        mSizeComent.setText(sizeComment.content);
        if (!TextUtils.isEmpty(sizeComment.color)) {
            // A non-empty color string replaces the default dialog_hint_bg background.
            mSizeComent.setBackgroundColor(CommonHelper.parseHexColor(sizeComment.color, false));
        } else {
            mSizeComent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dialog_hint_bg));
        }
    }

    public LinearLayout getTitleLayout() {
        return mTitleLayout;
    }

    public FlowLayout getSkuAttrs() {
        return mSkuAttrs;
    }

    public SkuLabel getCheckedAttr() {
        return checkedPosition == -1 ? null : (SkuLabel) mSkuAttrs.getChildAt(checkedPosition);
    }

    public void setCheckedPosition(int position) {
        //set unchecked
        if (checkedPosition != -1) {
            SkuLabel checkedChild = (SkuLabel) mSkuAttrs.getChildAt(checkedPosition);
            if (position == checkedPosition) {
                // If the recorded label was unchecked some other way, clicking it again does
                // nothing.
                if (checkedChild.isChecked()) {
                    checkedChild.setChecked(false);
                    checkedPosition = -1;
                    //trigger listener's onAttrSelected
                    if (onSkuAttrSelectListener != null) {
                        onSkuAttrSelectListener.onAttrSelected(attrId, null, this, checkedChild);
                    }
                }
            } else {
                checkedChild.setChecked(false);
                checkAt(position, true);
            }
        } else {
            checkAt(position, true);
        }

    }

    public boolean hasCheckedAttr() {
        return checkedPosition != -1;
    }

    public String getSelectedAttrValue() {
        return checkedPosition == -1 ? null : ((SkuLabel) mSkuAttrs.getChildAt(checkedPosition)).getAttrValue();
    }

    private void checkAt(int position, boolean checked) {
        SkuLabel child = (SkuLabel) mSkuAttrs.getChildAt(position);
        child.setChecked(checked);

        // Always called with checked true here, so position becomes the checked index and the
        // listener receives the value.
        checkedPosition = checked ? position : -1;
        //trigger listener
        if (onSkuAttrSelectListener != null) {
            onSkuAttrSelectListener.onAttrSelected(attrId, child.getAttrValue(), this, child);
        }
    }

    public void setCheckedByValue(String selectedAttr) {
        int count = mSkuAttrs.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = mSkuAttrs.getChildAt(i);
            if (!(child instanceof SkuLabel)) continue;

            SkuLabel label = (SkuLabel) child;
            // Compares the displayed text and checks only the first match; with no match the
            // selection is left as it was.
            if (label.getText().equals(selectedAttr)) {
                if (checkedPosition != -1 && checkedPosition != i) {
                    ((SkuLabel) mSkuAttrs.getChildAt(checkedPosition)).setChecked(false);
                }
                // Fires the listener even when this label was already checked.
                checkAt(i, true);
                break;
            }
        }

    }

    @Override public void onClick(View v) {
        if (v instanceof SkuLabel) {
            // indexOfChild gives the label's position in the flow layout, which setCheckedPosition
            // stores as checkedPosition.
            setCheckedPosition(mSkuAttrs.indexOfChild(v));
        }
    }
}
