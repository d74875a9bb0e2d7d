/*
 * Holds the views of one album row: a title, an item count, a cover, three smaller preview images
 * and an edit label. The constructor fills these fields through ButterKnife from the row's view.
 */
package com.dalderio.android.favors;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

@SuppressWarnings("unused")
/*package*/ class AlbumChooseAdapter$AlbumViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.album_title)
        TextView title;
        @InjectView(R.id.padded_image)
        ImageView cover;
        @InjectView(R.id.album_item_count)
        TextView itemCount;
        @InjectView(R.id.album_image_left)
        ImageView leftImage;
        @InjectView(R.id.album_image_middle)
        ImageView middleImage;
        @InjectView(R.id.album_image_right)
        ImageView rightImage;
        @InjectView(R.id.edit_album)
        TextView edit;

        /**
         * itemView must be the inflated album row layout. super stores it as itemView before
         * injection reads the fields out of it.
         */
        public AlbumChooseAdapter$AlbumViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
