package com.dalderio.android.favors;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.dalderio.android.R;

import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the user's albums in the "add to album" dialog. Row 0 creates a new album (the name is
 * asked in a dialog); every later row adds the item to the album at position minus one.
 */
public class AlbumDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final AlbumDialogActivity activity;
    private final AlbumDialogPresenter presenter;
    private final String itemId;
    private List<Album> albums = new ArrayList<>();

    public AlbumDialogAdapter(AlbumDialogActivity activity, AlbumDialogPresenter presenter, String itemId) {
        this.activity = activity;
        this.presenter = presenter;
        this.itemId = itemId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            TextView create = new TextView(parent.getContext());
            int height = parent.getResources().getDisplayMetrics().widthPixels / 3;
            create.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            create.setGravity(Gravity.CENTER);
            create.setText(parent.getContext().getString(R.string.new_album_title));
            return new RecyclerView.ViewHolder(create) {
            };
        }
        return new AlbumChooseAdapter$AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_album_choose_adapter_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlbumChooseAdapter$AlbumViewHolder) {
            bindAlbum((AlbumChooseAdapter$AlbumViewHolder) holder, albums.get(position - 1));
        } else {
            holder.itemView.setOnClickListener(v -> presenter.dismissView());
        }
    }

    private void bindAlbum(AlbumChooseAdapter$AlbumViewHolder holder, final Album album) {
        holder.title.setText(album.title);
        holder.itemCount.setText(String.valueOf(album.itemNum));
        holder.edit.setVisibility(View.GONE);
        List<ItemWithStrMall> items = CollectionUtils.isNullOrEmpty(album.items) ? new ArrayList<ItemWithStrMall>() : album.items;
        ImageView[] slots = {holder.cover, holder.leftImage, holder.middleImage, holder.rightImage};
        for (int i = 0; i < slots.length; i++) {
            loadImage(i < items.size() ? items.get(i) : null, slots[i]);
        }
        holder.itemView.setOnClickListener(v -> presenter.addToAlbum(itemId, album));
    }

    private void loadImage(ItemWithStrMall item, ImageView imageView) {
        if (item == null || TextUtils.isEmpty(item.primaryImage)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.album_choose_adapter_image);
        } else {
            Context context = imageView.getContext();
            Picasso.with(context)
                    .load(UIUtils.formatImageUrlSmall(item.primaryImage))
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.album_choose_adapter_image)
                    .error(R.drawable.album_choose_adapter_image)
                    .tag(activity.getClass().getName())
                    .into(imageView);
        }
    }

    @Override
    public int getItemCount() {
        return albums.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums == null ? new ArrayList<Album>() : albums;
        notifyDataSetChanged();
    }
}
