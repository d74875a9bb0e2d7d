/*
 * Builds a flow of tag text views, each showing its text followed by a cross on a light rounded
 * background. A click on a tag only hands its text to the remove callback, so the caller must
 * remove it, for example through clearTags and addTags. Touches no tag consumes reach this
 * layout's onTouchEvent, which reports them to the extra-spacing listener.
 */
package com.dalderio.android.widget.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.widget.layout.FlowLayout;

import java.util.List;

/**
 * A wrapping row of removable tags ("tag ×"). Tapping a tag reports it to the remove callback;
 * tapping the free space after the tags reports to the extra-spacing listener (for example to
 * open the search input).
 */
public class TagsGroupView extends FlowLayout {

    public interface OnExtraSpacingClickListener {
        void onExtraSpacingClick();
    }

    public interface TagRemoveCallback {
        void onTagRemove(String tag);
    }

    private OnExtraSpacingClickListener extraSpacingClickListener;
    private TagRemoveCallback tagRemoveCallback;
    private final int spacing;

    public TagsGroupView(Context context) {
        this(context, null);
    }

    public TagsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The base spacing is 4dp converted to pixels; at a density of 3 it is 12px, and padding,
        // margins and corner radius are all derived from it.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setExtraSpacingClickListener(OnExtraSpacingClickListener listener) {
        extraSpacingClickListener = listener;
    }

    public void setTagRemoveCallback(TagRemoveCallback callback) {
        tagRemoveCallback = callback;
    }

    public void clearTags() {
        removeAllViews();
    }

    public void addTags(List<String> tags) {
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            addTag(tag);
        }
    }

    public void addTag(final String tag) {
        TextView view = new TextView(getContext());
        // Only the label shows the cross; the view's tag and the callback argument keep the bare
        // string.
        view.setText(tag + " \u00D7");
        view.setTag(tag);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(0xFF4D4D4D);
        // Horizontal padding is twice the vertical one, 8dp against 4dp.
        view.setPadding(spacing * 2, spacing, spacing * 2, spacing);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF0F0F0);
        // A corner radius of 12dp, three times the spacing.
        background.setCornerRadius(spacing * 3);
        view.setBackgroundDrawable(background);
        // The click does not remove the view; it only passes the tag text to the callback, if one
        // is set.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagRemoveCallback != null) {
                    tagRemoveCallback.onTagRemove(tag);
                }
            }
        });
        MarginLayoutParams lp = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        // Every side gets one spacing, so two neighbouring tags end up two spacings (8dp) apart.
        lp.setMargins(spacing, spacing, spacing, spacing);
        addView(view, lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touches that no tag took land on the free space
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Consuming DOWN is what makes the following UP reach this view; without it the
            // listener would never fire.
            return true;
        }
        // Any UP in the free space counts as a click, wherever the finger moved in between; with
        // no listener the event goes to the default handling.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && extraSpacingClickListener != null) {
            extraSpacingClickListener.onExtraSpacingClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
