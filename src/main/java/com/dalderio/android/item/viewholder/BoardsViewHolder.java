/*
 * Shows a brand's boards as a swipeable row of images inside a RecyclerView item, with a dot
 * indicator under the pager. The constructor wires one BoardsPagerAdapter to the pager and the
 * indicator. bindData then hands the adapter the brand and the board list and asks it to refresh.
 * Each page is an ImageView loaded by Picasso, and tapping it opens the board's topic page through
 * LightningActivity, tagged with the brand's English name.
 */
package com.dalderio.android.item.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.brand.Brand;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.data.Board;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public final class BoardsViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.pager) ViewPager mBoardsPager;
    @InjectView(R.id.indicator) CirclePageIndicator mPageIndicator;

    BoardsPagerAdapter adapter;

    public BoardsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // The adapter is created once per holder and reused across bindData calls, so rebinding
        // only swaps its data.
        adapter = new BoardsPagerAdapter();
        mBoardsPager.setAdapter(adapter);
        mPageIndicator.setViewPager(mBoardsPager);
    }

    public void bindData(@NonNull Brand brand,
                         @NonNull final List<Board> boards) {
        // The brand is set before the refresh because openBoard reads brand.en when a page is
        // clicked.
        adapter.setBrand(brand);
        adapter.setBoards(boards);
        adapter.notifyDataSetChanged();
    }

    static class BoardsPagerAdapter extends PagerAdapter {

        private List<Board> boards;
        private Brand brand;

        public BoardsPagerAdapter() {
        }

        public void setBoards(@NonNull List<Board> boards) {
            this.boards = boards;
        }

        @Override
        public int getCount() {
            // Before bindData supplies a list, boards is null and this yields 0 pages, so
            // instantiateItem never indexes a missing list.
            return CollectionUtils.isNullOrEmpty(boards) ? 0 : boards.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the ImageView itself, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Context context = container.getContext();
            ImageView boardDisplay = new ImageView(context);
            boardDisplay.setScaleType(ImageView.ScaleType.CENTER_CROP);
            boardDisplay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(boardDisplay);

            final Board board = boards.get(position);
            // An empty image string becomes null because Picasso rejects an empty path but accepts
            // null and just shows the placeholder.
            final String boardImage = TextUtils.isEmpty(board.image) ? null : board.image;
            Picasso.with(context)
                    .load(boardImage)
                    .fit()
                    .centerCrop()
                    .tag(ItemDetailActivity.class.getSimpleName())
                    .placeholder(R.drawable.cart_adapter_a)
                    .error(R.drawable.cart_adapter_b)
                    .into(boardDisplay);
            boardDisplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBoard(board, context, v);
                }
            });

            return boardDisplay;
        }

        final void openBoard(Board board, Context context, View v) {
            // Builds a one-key JSON body; a board with path "summer" gives {"topic_id":"summer"}.
            final String info = String.format("{\"topic_id\":\"%s\"}",
                    board.path);
            LightningActivity
                    .start(context,
                            "page_view/topic",
                            "GET",
                            board.title,
                            info,
                            "brand_recommend",
                            brand.en);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Only ImageViews are handled, which matches every page instantiateItem creates. The
            // drawable is cleared before recycling, and the view is then detached from the pager.
            if (object instanceof ImageView) {
                ImageView target = (ImageView) object;
                target.setImageDrawable(null);
                ViewHelper.recycle(target);
                //noinspection ConstantConditions
                if (container instanceof ViewGroup) {
                    ((ViewGroup) container).removeView((View) object);
                }
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page,
            // so new boards replace the old ones instead of leaving stale images in place.
            return POSITION_NONE;
        }

        public void setBrand(Brand brand) {
            this.brand = brand;
        }
    }
}
