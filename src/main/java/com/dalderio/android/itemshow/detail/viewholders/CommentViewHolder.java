/*
 * Builds a comment section row in code: a vertical container with a title text view above a
 * WardrobeCommentLayout. createLayout runs before super, so it is static and sees only the parent,
 * and the ids it assigns are what the constructor's findViewById lookups depend on. bindShow hands
 * the whole ItemShow to the comment layout.
 */
package com.dalderio.android.itemshow.detail.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.widget.WardrobeCommentLayout;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    public WardrobeCommentLayout commentLayout;
    public TextView titleView;

    public CommentViewHolder(ViewGroup parent) {
        super(createLayout(parent));
        // This lookup succeeds only because createLayout set R.id.imagesContainer on the comment
        // layout, so the two ids must change together.
        commentLayout = ((WardrobeCommentLayout) itemView.findViewById(R.id.imagesContainer));
        // The same cap of 30 is also set in createLayout; this call runs later and is the value
        // that holds.
        commentLayout.setItemMaxShow(30);
        commentLayout.setViewAllCommentGravity(Gravity.BOTTOM);
        titleView = (TextView) itemView.findViewById(R.id.titleView);
    }

    public void bindShow(ItemShow itemShow) {
        if (itemShow != null && itemShow.numOfComments == 0) {

        }
        commentLayout.setup(itemShow);
    }

    private static LinearLayout createLayout(ViewGroup parent) {
        Context context = parent.getContext();
        // One padding value serves all four container edges and the gap below the title, so the
        // title spacing matches the outer padding.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.comment_padding);
        LinearLayout container = new LinearLayout(context);
        container.setPadding(padding, padding, padding, padding);
        container.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(context);
        textView.setId(R.id.titleView);
        textView.setTextColor(context.getResources().getColor(R.color.primary_text_default_material_light));
        // The size is passed as raw pixels because getDimensionPixelSize has already converted the
        // resource unit; passing it as SP would scale it again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.comment_title_text_size));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.bottomMargin = padding;
        container.addView(textView, params);
        WardrobeCommentLayout commentLayout = new WardrobeCommentLayout(context);
        commentLayout.setItemMaxShow(30);
        container.addView(commentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        commentLayout.setId(R.id.imagesContainer);
        // RecyclerView.LayoutParams are needed because the container is the holder's item view and
        // the RecyclerView attaches it: full width, height from content.
        container.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        container.setBackgroundResource(R.color.bg_item_show_item_dark);
        return container;
    }
}
