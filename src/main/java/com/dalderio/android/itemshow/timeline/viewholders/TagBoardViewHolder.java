/*
 * A recycler row with a horizontally scrolling strip of tag boards, built wholly in code without a
 * layout file. The constructor builds the scroll view and its inner row and gives them the ids
 * that ButterKnife injection then looks up. setBoards replaces the row's children with one
 * image-and-label tile per board. Each tile carries its board as a tag and uses the holder as
 * click listener, which opens the topic named by that board's tag.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.itemshow.data.ItemShowTagBoard;
import com.dalderio.android.itemshow.timeline.TimeLineFragment;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.widget.RoundCornerImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TagBoardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @InjectView(R.id.base_container)
    public HorizontalScrollView scrollView;
    @InjectView(R.id.container)
    public LinearLayout container;

    /**
     * The list is kept as given, with no copy. Clicks read each board from its tile's tag rather
     * than from this list.
     */
    private ArrayList<ItemShowTagBoard> boards;

    public TagBoardViewHolder(ViewGroup parent) {
        // createContainer is static because it has to run before super. inject then relies on the
        // ids it set.
        super(createContainer(parent));
        ButterKnife.inject(this, itemView);
    }

    public void setBoards(ArrayList<ItemShowTagBoard> boards) {
        // Old tiles are cleared on every call, so a null list leaves the strip empty.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        this.boards = boards;
        if (this.boards != null) {
            final int size = this.boards.size();
            for (int i = 0; i < size; i++) {
                View v = createTagView(this.boards.get(i));
                container.addView(v);
            }
        }
    }

    private View createTagView(ItemShowTagBoard board) {
        Context context = scrollView.getContext();
        FrameLayout layout = new FrameLayout(context);
        // Each tile is 108 units of size1Dp wide, with size2Dp of padding on each side around the
        // image.
        int w = 108 * DeviceInfo.size1Dp;
        layout.setLayoutParams(new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setPadding(DeviceInfo.size2Dp, 0, DeviceInfo.size2Dp, 0);
        RoundCornerImageView imageView = new RoundCornerImageView(context);
        imageView.setCornerRadius(8 * DeviceInfo.size1Dp);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Requests carry the fragment's class name as their Picasso tag, so they can be paused,
        // resumed or cancelled as a group. centerInside keeps the whole image visible inside the
        // tile.
        Picasso.with(context)
                .load(board.imgUrl)
                .tag(TimeLineFragment.class.getName())
                .placeholder(R.drawable.cart_adapter_a)
                .fit()
                .centerInside()
                .into(imageView);
        layout.addView(imageView);

        // The label overlays the image at the bottom, white and centred, at 14sp.
        TextView textView = new TextView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        textView.setLayoutParams(lp);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(board.tag);
        layout.addView(textView, lp);
        layout.setOnClickListener(this);
        // onClick reads this tag back to find the tapped board.
        layout.setTag(board);
        return layout;
    }

    private static View createContainer(ViewGroup parent) {
        Context context = parent.getContext();
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setSmoothScrollingEnabled(true);
        // The height is size8Dp plus 90 units of size1Dp. The tiles get that height minus the
        // size4Dp top and bottom padding.
        int height = DeviceInfo.size8Dp + 90 * DeviceInfo.size1Dp;
        scrollView.setId(R.id.base_container);
        scrollView.setPadding(0, DeviceInfo.size4Dp, 0, DeviceInfo.size4Dp);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setId(R.id.container);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setPadding(DeviceInfo.size2Dp, 0, DeviceInfo.size2Dp, 0);
        scrollView.addView(container);

        return scrollView;
    }

    @Override
    public void onClick(View v) {
        // Views without an ItemShowTagBoard tag are ignored.
        final Object tag = v.getTag();
        if (tag instanceof ItemShowTagBoard) {
            ItemShowTagBoard board = (ItemShowTagBoard) tag;
            TopicActivity.startActivity(v.getContext(), board.tag);
        }
    }
}
