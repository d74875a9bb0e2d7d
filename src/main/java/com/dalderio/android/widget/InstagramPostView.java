/*
 * Lays out a post form vertically: a multi-line text field, a horizontally scrolling row of square
 * thumbnails, a text line for the selected item, and a check box that starts checked. addImage
 * appends to the images list and to the thumbnail row together, so the list order matches the
 * thumbnails on screen. Callers read the form back through getContent, getImages and
 * isShareEnabled.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.bean.wardrobe.Image;
import com.dalderio.android.widget.wardrobe.SelectedItemParcel;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The form of a new post: a text field, a row of the chosen photos, the item the post is about,
 * and a "share" switch.
 */
public class InstagramPostView extends LinearLayout {

    private final EditText content;
    private final LinearLayout imageRow;
    private final TextView selectedItemView;
    private final CheckBox share;
    private final List<Image> images = new ArrayList<>();
    private final int thumbSize;

    public InstagramPostView(Context context) {
        this(context, null);
    }

    public InstagramPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // pad serves both as the outer padding and as the space above and below the selected-item
        // text.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        thumbSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);

        content = new EditText(context);
        content.setMinLines(3);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        HorizontalScrollView scroller = new HorizontalScrollView(context);
        imageRow = new LinearLayout(context);
        imageRow.setOrientation(HORIZONTAL);
        // The row sits inside a horizontal scroller so that any number of thumbnails fits the
        // width.
        scroller.addView(imageRow);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        selectedItemView = new TextView(context);
        selectedItemView.setPadding(0, pad, 0, pad);
        addView(selectedItemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        share = new CheckBox(context);
        share.setChecked(true);
        addView(share, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addImage(Image image) {
        // A null image adds neither a list entry nor a thumbnail.
        if (image == null) {
            return;
        }
        images.add(image);
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp = new LayoutParams(thumbSize, thumbSize);
        // The gap after each thumbnail is an eighth of its side; with thumbSize 144px the margin
        // is 18px.
        lp.rightMargin = thumbSize / 8;
        imageRow.addView(view, lp);
        // A local file path takes precedence over the URL. If both are empty, the thumbnail stays
        // blank but the image is still kept in the list.
        if (!TextUtils.isEmpty(image.getPath())) {
            Picasso.with(getContext()).load(Uri.fromFile(new File(image.getPath()))).fit().centerCrop().into(view);
        } else if (!TextUtils.isEmpty(image.getUrl())) {
            Picasso.with(getContext()).load(image.getUrl()).fit().centerCrop().into(view);
        }
    }

    public List<Image> getImages() {
        // Returns the live list rather than a copy, so a caller's changes alter this view's list
        // without touching the thumbnails.
        return images;
    }

    public String getContent() {
        return content.getText().toString();
    }

    public boolean isShareEnabled() {
        return share.isChecked();
    }

    public void setSelectedItemParcel(SelectedItemParcel item) {
        // A null item clears the text.
        selectedItemView.setText(item == null ? null : item.itemTitle);
    }
}
