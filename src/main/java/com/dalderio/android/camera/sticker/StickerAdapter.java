/*
 * Recycler adapter showing stickers as images. It copies the list it is given, and Picasso loads
 * each image from the local thumbnail, or else the remote one. A tap becomes a selection event
 * posted on the default event bus.
 */
package com.dalderio.android.camera.sticker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {

    private LayoutInflater inflater;

    private List<Sticker> stickers;

    public StickerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.stickers = new ArrayList<>();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen; null or empty input just clears the display.
     */
    public void replaceStickers(List<Sticker> replacement) {
        stickers.clear();
        if (!CollectionUtils.isNullOrEmpty(replacement)) {
            stickers.addAll(replacement);
        }

        notifyDataSetChanged();
    }

    @Override public int getItemCount() {
        return stickers.size();
    }

    public StickerViewHolder createStickerViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    public void bindStickerViewHolder(StickerViewHolder holder, int position) {
        final Sticker sticker = stickers.get(position);
        Picasso.with(DaldeRio.instance)
            .load(sticker.getLocalOrThumbUri())
            .fit()
            .into(holder.imageView);
        // The listener is replaced on every bind, so a recycled holder posts the sticker it now
        // shows, not the one it held before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onStickerClicked(sticker, v);
            }
        });
    }

    static void onStickerClicked(Sticker sticker, View view) {
        EventBus.getDefault().post(new StickerSelectionEvent(sticker));
    }

    @Override public void onBindViewHolder(StickerViewHolder holder, int position) {
        bindStickerViewHolder(holder, position);
    }

    @Override public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickerViewHolder(parent, viewType);
    }
}
