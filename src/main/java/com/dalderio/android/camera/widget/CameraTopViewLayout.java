/*
 * Shows a horizontal strip of at most maxTopViewNumber thumbnails built from a list of image
 * paths, followed by a plus button when the list is shorter than that cap. currentPosition records
 * the selected child index. A click on a thumbnail moves the highlight from the old child to the
 * new one and reports both indexes to the listener, while setCurrentPosition moves the highlight
 * without notifying anyone. Thumbnails are added first and in list order, so a cell's stored
 * position equals its child index, and updateSelection relies on that when it looks cells up with
 * getChildAt.
 */
package com.dalderio.android.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;

import java.util.List;

public class CameraTopViewLayout extends LinearLayout {

    /**
     * Static and mutable, so every strip instance shares this cap and sees any change to it.
     */
    public static int maxTopViewNumber = 5;

    private boolean hasAddBtn = false;
    /**
     * setTopViews does not reset this index and highlights nothing, so callers set the first
     * selection through setCurrentPosition.
     */
    private int currentPosition = 0;
    
    private CameraTopViewClickListener clickListener;

    public CameraTopViewLayout(Context context) {
        super(context);
    }

    public CameraTopViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopViews(List<String> list,CameraTopViewClickListener listener){
        // A null or empty list leaves the existing children and the listener unchanged.
        if(!CollectionUtils.isNullOrEmpty(list)){
            this.removeAllViews();
            // The listener must be stored before the children are built, because click handlers
            // are attached only when it is non-null; passing null gives a strip that ignores
            // clicks.
            this.clickListener = listener;

            int size = list.size();

            // With a cap of 5, three paths give three thumbnails plus the add button (four
            // children), while seven paths give only the first five thumbnails and no button.
            if(size < maxTopViewNumber){
                hasAddBtn = true;
            }else{
                hasAddBtn = false;
            }

            for(int i = 0;i < size && i < maxTopViewNumber;i++){
                FrameLayout topView = createTopView(list.get(i), i);
                this.addView(topView);
            }

            if(hasAddBtn){
                this.addView(createAddButton());
            }
        }
    }

    /**
     * The old index must be read before it is overwritten, since updateSelection needs it to clear
     * the previous highlight.
     */
    public void setCurrentPosition(int pos){
        updateSelection(currentPosition,pos);
        currentPosition = pos;
    }

    public int getMaxTopViewNumber(){return maxTopViewNumber;}

    public boolean getHasAddBtn(){return hasAddBtn;}

    private FrameLayout createTopView(final String url,int position) {
        final AlphaFrameLayout layout = new AlphaFrameLayout(getContext(),url,position);

        if(clickListener != null)
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTopViewClicked(layout, v);
                }
            });
        return layout;
    }

    private void onTopViewClicked(AlphaFrameLayout layout, View v) {
        // Clicking the already selected cell leaves the highlight alone but still notifies the
        // listener, with both indexes equal.
        if(currentPosition != layout.getPosition()) {
            updateSelection(currentPosition, layout.getPosition());
        }
        // The listener runs before currentPosition is updated, so during the callback the field
        // still holds the previous index.
        clickListener.onPositionChanged(currentPosition, layout.getPosition());
        currentPosition = layout.getPosition();
    }

    private void updateSelection(int pre,int cur) {
        // getChildAt returns null for an index outside the children, and the add button is not an
        // AlphaFrameLayout, so either case is skipped instead of failing.
        View preTopView = this.getChildAt(pre);
        if(preTopView != null && preTopView instanceof AlphaFrameLayout){
            ((AlphaFrameLayout) preTopView).unhighlight();
        }

        View curTopView = this.getChildAt(cur);
        if(curTopView != null && curTopView instanceof AlphaFrameLayout){
            ((AlphaFrameLayout) curTopView).highlight();
        }
    }

    /**
     * Builds the plus cell with the same box size and padding as a thumbnail. It is tagged "blank"
     * and is never highlighted.
     */
    private ImageView createAddButton(){
        final ImageView imageView = new ImageView(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        int size = (int) getContext().getResources().getDimension(R.dimen.ItemShowTagSelectImageItemSize);
        int pending = (int) getContext().getResources().getDimension(R.dimen.ItemShowPadding);

        params.height = size+6;
        params.width = size + 6;
        params.leftMargin = (int) getContext().getResources().getDimension(R.dimen.ItemShowMargin);

        imageView.setLayoutParams(params);
        imageView.setPadding(pending, pending, pending, pending);
        imageView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_gray_white_frame_camera_2));
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.plus));
        imageView.setTag("blank");
        if(clickListener != null)
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddButtonClicked(v);
                }
            });
        return imageView;
    }

    /**
     * clickListener is not null here, because this handler is attached only when a listener was
     * set.
     */
    private void onAddButtonClicked(View v) {
        clickListener.onAddClicked();
    }

    public interface CameraTopViewClickListener {
        void onPositionChanged(int previousPosition, int currentPosition);

        void onAddClicked();
    };
}
