/*
 * Holds one image slot. A photo view fills the frame and starts as the plus drawable on a
 * placeholder colour, and a delete button sits in the top end corner. setSelect loads a Uri
 * through Picasso into the photo, rounded by cornerRadius, and shows the delete button. A delete
 * tap or clearSelect brings back the plus. An Action held through a weak reference hears pick
 * requests from taps on an empty slot and hears removals. Every Picasso request is tagged with
 * this view, so onDetachedFromWindow can cancel pending loads.
 */
package com.dalderio.android.widget;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalderio.android.R;
import com.dalderio.android.widget.picasso.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

public class ImageSectionView extends FrameLayout implements View.OnClickListener {
    /**
     * Parsed once, when the class is loaded.
     */
    private static final int placeholderColor = Color.parseColor("#D9D9D9");

    private int cornerRadius;

    private ImageView photoView;
    private ImageView deleteButton;

    private Uri selectedUri;

    /**
     * The weak reference keeps this view from holding the listener alive; once the listener is
     * collected, callbacks are skipped.
     */
    private WeakReference<Action> action;

    public interface Action {
        void onPickRequested(ImageSectionView view);
        void onImageRemoved(ImageSectionView view, Uri removed);
    }

    public void setSelect(Uri selectedUri) {
        this.selectedUri = selectedUri;

        RoundedTransformation transformation = new RoundedTransformation(cornerRadius, 0);

        // fit() defers the load until photoView has a measured size, and centerInside scales the
        // image to fit within it.
        Picasso.with(getContext())
                .load(selectedUri)
                .transform(transformation)
                .tag(this)
                .fit()
                .centerInside()
                .into(photoView);

        // Shown at once, before the load completes.
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Empties the slot without telling the action; it shows the plus drawable again.
     */
    public void clearSelect() {
        selectedUri = null;
        deleteButton.setVisibility(View.GONE);
        Picasso.with(getContext()).load(R.drawable.ic_plus)
                .tag(this)
                .centerInside()
                .fit()
                .into(photoView);
    }

    public void setAction(Action action) {
        // A null action becomes a reference to null, and callbacks are then skipped.
        this.action = new WeakReference<>(action);
    }

    public Uri getSelectUri() {
        return selectedUri;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are set again on attach because detach clears them; addSlotViews sets them as
        // well, so a new view responds before it is attached.
        photoView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Picasso.with(getContext()).cancelTag(this);
        photoView.setOnClickListener(null);
        deleteButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        if (view == deleteButton) {
            // The old Uri is kept for the removal callback before the field is cleared.
            Uri last = selectedUri;
            selectedUri = null;
            // The photo is cleared at once, so it does not stay visible while the plus drawable
            // loads.
            photoView.setImageDrawable(null);
            if (action != null && action.get() != null) {
                action.get().onImageRemoved(this, last);
            }
            deleteButton.setVisibility(View.GONE);
            Picasso.with(getContext()).load(R.drawable.ic_plus)
                    .tag(this)
                    .centerInside()
                    .fit()
                    .into(photoView);
        } else if (view == photoView) {
            // A tap on a filled slot does nothing; only the delete button acts on it.
            if (selectedUri == null) {
                if (action != null && action.get() != null) {
                    action.get().onPickRequested(this);
                }
            }
        }
    }

    protected ImageSectionView() {
        // Passes a null Context to the superclass and adds no slot views.
        super(null);
    }

    public ImageSectionView(android.content.Context context) {
        super(context);
        addSlotViews();
    }

    public ImageSectionView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        addSlotViews();
    }

    public ImageSectionView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addSlotViews();
    }

    /**
     * The photo, an empty slot showing the plus drawable on the placeholder colour, and the delete
     * button in its top end corner, shown only while a photo is picked.
     */
    private void addSlotViews() {
        // Read in pixels, and used as the corner radius for each later setSelect.
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.corner_radius);
        photoView = new ImageView(getContext());
        photoView.setBackgroundColor(placeholderColor);
        photoView.setImageResource(R.drawable.ic_plus);
        photoView.setOnClickListener(this);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteButton = new ImageView(getContext());
        deleteButton.setImageResource(R.drawable.ic_close);
        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(this);
        addView(deleteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP | android.view.Gravity.END));
    }
}
