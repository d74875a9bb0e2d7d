/*
 * Builds one square thumbnail cell for a selection strip: a Picasso-loaded image view with a
 * hidden overlay view stacked on top, which is shown to mark the cell as highlighted. The
 * constructor turns the given path into a loadable URI, sizes both children, and stores the
 * position the owning strip uses to map a click back to a list index. highlight and unhighlight
 * only toggle the overlay.
 */
package com.dalderio.android.camera.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalderio.android.R;
import com.dalderio.android.camera.GalleryProvider;
import com.squareup.picasso.Picasso;

public class AlphaFrameLayout extends FrameLayout {

    /**
     * Both child views stay null when the constructor gets an empty url, which is why
     * setHighlighted checks alphaView for null.
     */
    ImageView imageView;
    ImageView alphaView;
    /**
     * Keeps its default of 0 when the url is empty, even if another position was passed;
     * setPosition can still change it later.
     */
    int position = 0;

    public AlphaFrameLayout(Context context,String url,int position) {
        super(context);
        // TextUtils.isEmpty also covers null, so a null or empty url gives a frame with no
        // children.
        if(!TextUtils.isEmpty(url)){
            this.position = position;
            alphaView = new ImageView(context);
            imageView = new ImageView(context);
            setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            int size = (int) getContext().getResources().getDimension(R.dimen.ItemShowTagSelectImageItemSize);
            int pending = (int) getContext().getResources().getDimension(R.dimen.ItemShowPadding);

            // With a 60 px item size, the cell is 66 px square while Picasso decodes the image at
            // 60x60 inside the padding.
            params.height = size + 6;
            params.width = size + 6;
            // This is a raw pixel margin, while the strip's add button takes its margin from the
            // ItemShowMargin dimension.
            params.leftMargin = 20;

            imageView.setLayoutParams(params);
            imageView.setPadding(pending, pending, pending, pending);

            alphaView.setLayoutParams(params);
            alphaView.setPadding(pending, pending, pending, pending);

            // The overlay starts hidden, so a new cell is unhighlighted until highlight() is
            // called.
            alphaView.setVisibility(View.GONE);
            alphaView.setTag("alpha");
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_add_image));

            StringBuffer url_sbuf = new StringBuffer();
            if(url.startsWith("http")){
                url_sbuf.append(url);
            }else{
                String thumbnailUri= GalleryProvider.getThumbnailUri(getContext(), url);
                if (!TextUtils.isEmpty(thumbnailUri)) {
                    url_sbuf.append(thumbnailUri);
                }else if(!url.startsWith("file")){
                    url_sbuf.append(url).insert(0, "file://");
                }else{
                    url_sbuf.append(url);
                }
            }
            // The Picasso request tag "image" groups these loads so they can be paused or
            // cancelled together by tag.
            Picasso.with(getContext()).load(url_sbuf.toString())
                    .resize(size, size)
                    .placeholder(R.drawable.placeholder_loading_image)
                    .centerCrop()
                    .tag("image")
                    .into(imageView);
            imageView.setTag("image");
            // The frame is tagged with the url as given, not the resolved URI.
            setTag(url);

            // The overlay is added after the image so it draws on top of it.
            this.addView(imageView);
            this.addView(alphaView);
        }
    }

    /**
     * The highlight background is set again on each highlight, and hiding the overlay only changes
     * its visibility.
     */
    private void setHighlighted(boolean highlighted){
        if(alphaView != null){
            if(highlighted){
                alphaView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_select_image_item));
                alphaView.setVisibility(View.VISIBLE);
            }else{
                alphaView.setVisibility(View.GONE);
            }
        }
    }

    public void highlight(){
        this.setHighlighted(true);
    }

    public void unhighlight(){
        this.setHighlighted(false);
    }

    public void setPosition(int pos){position = pos;}

    public int getPosition(){return position;}
}
