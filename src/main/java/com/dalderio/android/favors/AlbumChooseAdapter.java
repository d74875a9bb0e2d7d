/*
 * Feeds a RecyclerView with one fixed cart row followed by one row per album. getItemViewType
 * marks position 0 as type 0, which onCreateViewHolder inflates as a cart holder, and every later
 * position as type 1, an album holder. onBindViewHolder then picks the bind method by holder
 * class. Album rows read albums at position minus one. setAlbums replaces the list and rebinds
 * everything. The cart row opens the item chooser on click, while album rows get a listener that
 * does nothing.
 */
package com.dalderio.android.favors;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.dalderio.android.R;

import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AlbumChooseAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 1 and only the cart row shows until setAlbums supplies
     * a list.
     */
    private List<Album> albums = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType comes from getItemViewType, so only 0 and 1 arrive here; any other value would
        // leave holder null.
        switch (viewType) {
            case 0:
                holder = new AlbumChooseAdapter$CartViewHodler(inflater.inflate(R.layout.layout_album_choose_adapter, parent, false));
                break;
            case 1:
                holder = new AlbumChooseAdapter$AlbumViewHolder(inflater.inflate(R.layout.layout_album_choose_adapter_2, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than by position, which lines up because each view
        // type creates exactly one holder class.
        if (holder instanceof AlbumChooseAdapter$CartViewHodler) {
            bindCartViewHolder((AlbumChooseAdapter$CartViewHodler) holder);
        } else if (holder instanceof AlbumChooseAdapter$AlbumViewHolder) {
            bindAlbumViewHolder((AlbumChooseAdapter$AlbumViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the cart entry: three albums give four rows, positions 0 to 3.
        return albums.size() + 1;
    }

    // The first row is the cart entry, the following rows are albums.
    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? 0 : 1;
    }

    private void bindCartViewHolder(AlbumChooseAdapter$CartViewHodler holder) {
        holder.itemView.setOnClickListener(cartClickListener);
    }

    /**
     * Without an item or with an empty primaryImage, shows the local placeholder centered inside
     * the view. Otherwise Picasso loads the small-size URL from UIUtils.formatImageUrlSmall,
     * fitted and centered inside, with the same drawable while loading and on error.
     */
    private void loadMallImage(ItemWithStrMall mall, final ImageView imageView) {
        if (mall == null || TextUtils.isEmpty(mall.primaryImage)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.album_choose_adapter_image);
        } else {
            Context context = imageView.getContext();
            // The request is tagged with the hosting context's class name, so Picasso pause,
            // resume or cancel calls made with that tag act on every image started from the same
            // screen.
            Picasso.with(context)
                    .load(UIUtils.formatImageUrlSmall(mall.primaryImage))
                    .fit()
                    .centerInside()
                    .error(R.drawable.album_choose_adapter_image)
                    .placeholder(R.drawable.album_choose_adapter_image)
                    .tag(context.getClass().getName())
                    .into(imageView);
        }
    }

    private void bindAlbumViewHolder(AlbumChooseAdapter$AlbumViewHolder holder, int position) {
        // position minus one skips the cart row: position 1 maps to albums index 0, and position 3
        // to index 2.
        Album album = albums.get(position - 1);
        if (album != null) {
            holder.title.setText(album.title);
            holder.itemCount.setText(String.valueOf(album.itemNum));

            List<ItemWithStrMall> items = album.items;
            // With no items, all four image slots get the placeholder drawable.
            if (CollectionUtils.isNullOrEmpty(items)) {
                holder.cover.setImageResource(R.drawable.album_choose_adapter_image);
                holder.leftImage.setImageResource(R.drawable.album_choose_adapter_image);
                holder.middleImage.setImageResource(R.drawable.album_choose_adapter_image);
                holder.rightImage.setImageResource(R.drawable.album_choose_adapter_image);
            } else {
                // The four slots take the first four items in order: cover gets item 0, left 1,
                // middle 2, right 3. With two items, cover and left load images, and middle and
                // right fall back to the centered placeholder. Items past the fourth are not
                // shown.
                int itemCount = items.size();
                if (itemCount > 0) {
                    loadMallImage(items.get(0), holder.cover);
                } else {
                    holder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    holder.cover.setImageResource(R.drawable.album_choose_adapter_image);
                }

                if (itemCount > 1) {
                    loadMallImage(items.get(1), holder.leftImage);
                } else {
                    holder.leftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    holder.leftImage.setImageResource(R.drawable.album_choose_adapter_image);
                }

                if (itemCount > 2) {
                    loadMallImage(items.get(2), holder.middleImage);
                } else {
                    holder.middleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    holder.middleImage.setImageResource(R.drawable.album_choose_adapter_image);
                }

                if (itemCount > 3) {
                    loadMallImage(items.get(3), holder.rightImage);
                } else {
                    holder.rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    holder.rightImage.setImageResource(R.drawable.album_choose_adapter_image);
                }
            }

            // Every bound album row gets the shared no-op listener and has its edit label hidden.
            holder.itemView.setOnClickListener(albumClickListener);
            holder.edit.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused")
    public void setAlbums(List<Album> albums) {
        // A null list is ignored and the current rows stay. Otherwise the given list object itself
        // is kept, so the caller's later changes to it appear only after another notify.
        if (albums != null) {
            this.albums = albums;
            notifyDataSetChanged();
        }
    }

    /**
     * Each listener is a single instance shared by all rows, so binding does not create a listener
     * per row.
     */
    private View.OnClickListener cartClickListener = v -> openItemChooser(v);

    private View.OnClickListener albumClickListener = v -> onEmptyClick(v);

    /**
     * Starts ItemChooseActivity from the clicked view's context, with no extras in the intent.
     */
    static void openItemChooser(View view) {
        Intent intent = new Intent(view.getContext(), ItemChooseActivity.class);
        view.getContext().startActivity(intent);
    }

    // Album rows react to no click here.
    static void onEmptyClick(View view) {
    }
}
