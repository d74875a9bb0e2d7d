/*
 * Shows favorite albums as grid cells for FavorsFragment. Each cell gets a title, an item count,
 * up to four item thumbnails loaded with Picasso, and an edit button that is hidden when the
 * adapter is read-only. The adapter keeps its own list of albums. setAlbums replaces that list,
 * and updateAlbum and removeAlbum patch it in place, each followed by the matching RecyclerView
 * notify call. Clicks go back through the presenter: a cell click reports the album as selected
 * and an edit click opens the editor. Both listeners find the album in the clicked view's tag,
 * which is set at bind time.
 */
package com.dalderio.android.favors;

import com.dalderio.android.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Use {@link FavorsAdapter} display favors in {@link FavorsFragment}
 */
public class FavorsAdapter extends RecyclerView.Adapter {

    /**
     * True when the adapter is constructed with mode 1; the edit button is then hidden on every
     * cell.
     */
    private final boolean readOnly;
    @NonNull
    private final Context context;
    /**
     * Simple class name of the context, used as the Picasso request tag so every image load
     * started by this adapter shares one tag.
     */
    @NonNull
    private final String contextName;
    @NonNull
    private FavorsFragmentPresenter presenter;
    /**
     * Owned by the adapter; setAlbums copies the caller's elements into it, so later adds or
     * removes on the caller's list don't change what the grid shows.
     */
    @NonNull
    private final List<Album> albums = new ArrayList<>();
    @NonNull
    private final LayoutInflater inflater;

    public FavorsAdapter(@NonNull Context context, @NonNull FavorsFragmentPresenter presenter,
                         @FavActionMode$Mode int mode) {
        this.context = context;
        this.contextName = context.getClass().getSimpleName();
        this.inflater = LayoutInflater.from(context);
        this.presenter = presenter;
        this.readOnly = mode == 1;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(inflater.inflate(R.layout.layout_album_choose_adapter_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlbumViewHolder((AlbumViewHolder) holder, position);
    }

    /**
     * Fills one cell from albums[position]; a null entry leaves the recycled holder as it was.
     * Items 0 to 3 feed the cover, left, middle and right images. For example, an album with two
     * items loads the cover and left images, and the middle and right images show the fallback
     * drawable through loadImage(null, ...).
     */
    public void bindAlbumViewHolder(AlbumViewHolder holder, int position) {

        Album album = albums.get(position);
        if (album != null) {
            holder.title.setText(album.title);
            holder.itemCount.setText(String.valueOf(album.itemNum));
            List<ItemWithStrMall> items = album.items;

            // TODO reuse loadImage
            if (CollectionUtils.isNullOrEmpty(items)) {
                Picasso picasso = Picasso.with(context);
                picasso.cancelRequest(holder.cover);
                picasso.cancelRequest(holder.leftImage);
                picasso.cancelRequest(holder.middleImage);
                picasso.cancelRequest(holder.rightImage);
                holder.cover.setImageResource(R.drawable.album_choose_adapter_image);
                holder.leftImage.setImageResource(R.drawable.album_choose_adapter_image);
                holder.middleImage.setImageResource(R.drawable.album_choose_adapter_image);
                holder.rightImage.setImageResource(R.drawable.album_choose_adapter_image);
            } else {
                int size = items.size();
                if (size > 0){
                    loadImage(items.get(0), holder.cover);
                } else {
                    holder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    holder.cover.setImageResource(R.drawable.album_choose_adapter_image);
                }

                if (size > 1){
                    loadImage(items.get(1), holder.leftImage);
                } else {
                    loadImage(null, holder.leftImage);
                }

                if (size > 2){
                    loadImage(items.get(2), holder.middleImage);
                } else {
                    loadImage(null, holder.middleImage);
                }

                if (size > 3){
                    loadImage(items.get(3), holder.rightImage);
                } else {
                    loadImage(null, holder.rightImage);
                }
            }

            // The album is stored as the tag so the shared click listeners can get it back without
            // looking up a position.
            holder.itemView.setTag(album);
            holder.itemView.setOnClickListener(itemClickListener);

            // In read-only mode the edit button is removed from the layout and gets no tag or
            // listener.
            if (readOnly) {
                holder.edit.setVisibility(View.GONE);
            } else {
                holder.edit.setVisibility(View.VISIBLE);
                holder.edit.setTag(album);
                holder.edit.setOnClickListener(editClickListener);
            }
        }
    }

    /**
     * A null item or an empty primaryImage cancels any pending load into this view and shows the
     * fallback drawable centred. Otherwise the small-size URL variant is loaded and scaled to fit
     * inside the view, with the same drawable as placeholder and error image.
     */
    private void loadImage(ItemWithStrMall item, ImageView target) {
        if (item == null || TextUtils.isEmpty(item.primaryImage)) {
            Picasso.with(context).cancelRequest(target);
            target.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            target.setImageResource(R.drawable.album_choose_adapter_image);
            return;
        }

        Picasso.with(context)
                .load(UIUtils.formatImageUrlSmall(item.primaryImage))
                .fit()
                .centerInside()
                .error(R.drawable.album_choose_adapter_image)
                .placeholder(R.drawable.album_choose_adapter_image)
                .tag(contextName)
                .into(target);
    }

    /**
     * One listener instance is shared by every cell; the cell's album is read from the view tag.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View itemView) {
            onItemClick(itemView);
        }
    };

    /**
     * Views without an Album tag are ignored; otherwise the album goes to the presenter as the
     * selection.
     */
    final void onItemClick(final View itemView) {
        if (itemView.getTag() == null || !(itemView.getTag() instanceof Album)) return;
        presenter.notifyAlbumSelected((Album) itemView.getTag());
    }

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View editView) {
            onEditClick(editView);
        }
    };
    /**
     * Opens the editor through the presenter for the tagged album; views without an Album tag are
     * ignored.
     */
    private void onEditClick(final View editView) {
        if (editView.getTag() == null || !(editView.getTag() instanceof Album)) return;
        presenter.openEditor((Album) editView.getTag());
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Replaces the whole list; null or empty input leaves the grid empty. notifyDataSetChanged
     * rebinds every visible cell.
     */
    public void setAlbums(@Nullable final List<Album> albums) {
        this.albums.clear();
        if (!CollectionUtils.isNullOrEmpty(albums)) {
            this.albums.addAll(albums);
        }
        notifyDataSetChanged();
    }

    /**
     * update an album by its id, call this method after album's info modified.
     * @param albumId album's ID
     * @param title the new title
     * @param desc the new desc
     */
    public void updateAlbum(String albumId, String title, String desc) {
        // Matches on id and skips albums with an empty id. Only the first match is changed, and
        // only that position is rebound.
        final int count = albums.size();
        for (int i = 0; i < count; i++) {
            Album a = albums.get(i);
            if (!TextUtils.isEmpty(a.id) && a.id.equals(albumId)) {
                a.title = title;
                a.desc = desc;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * remove an album by album's ID.
     * @param albumId album's ID
     */
    public void removeAlbum(String albumId) {
        // Compares each visited album's non-empty id with albumId. A match is removed and its
        // index is reported through notifyItemRemoved so the cell can animate out.
        int i = 0;
        while (i < albums.size()) {
            Album a = albums.get(i);
            if (!TextUtils.isEmpty(a.id) && a.id.equals(albumId)) {
                albums.remove(i);
                notifyItemRemoved(i);
            }
            i++;
        }
    }

    /**
     * Holds the seven views of one cell. ButterKnife.inject fills the annotated fields in the
     * constructor, so they are set before any bind.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.cover) ImageView cover;
        @InjectView(R.id.left_image) ImageView leftImage;
        @InjectView(R.id.middle_image) ImageView middleImage;
        @InjectView(R.id.right_image) ImageView rightImage;
        @InjectView(R.id.edit) TextView edit;
        @InjectView(R.id.title) TextView title;
        @InjectView(R.id.item_count) TextView itemCount;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
