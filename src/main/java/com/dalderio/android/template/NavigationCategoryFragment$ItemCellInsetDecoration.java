/*
 * Item decoration that spaces grid cells using the medium dimension: position 0 and views without
 * a position get no offset, while later cells get a bottom gap and uneven side gaps chosen by
 * position parity.
 */
package com.dalderio.android.template;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.dalderio.android.R;

class NavigationCategoryFragment$ItemCellInsetDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public NavigationCategoryFragment$ItemCellInsetDecoration(Context context) {
            this.spacing = context.getResources().getDimensionPixelSize(R.dimen.medium);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getLayoutManager().getPosition(view);
            if (position <= 0) {
                return;
            }
            // With spacing 16, position 2 gets (8, 0, 16, 16) and position 3 gets (16, 0, 8, 16).
            if ((position & 1) == 0) {
                outRect.set(this.spacing / 2, 0, this.spacing, this.spacing);
            } else {
                outRect.set(this.spacing, 0, this.spacing / 2, this.spacing);
            }
        }
    }
