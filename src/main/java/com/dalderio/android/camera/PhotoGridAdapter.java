/*
 * A grid adapter over an in-memory GalleryPhoto list, laid out like PhotoCursorAdapter with a
 * take-photo tile at position 0 and photos shifted by one. getView inflates one layout for both
 * cells and keeps a ViewHolder on it. It then uses getItemViewType to show either the camera icon
 * or a photo loaded by Picasso.
 */
package com.dalderio.android.camera;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalderio.android.R;
import com.dalderio.android.widget.ratio.AspectRatioImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

@Deprecated
public class PhotoGridAdapter extends BaseAdapter {

  /**
   * The constructor sets inflater and photos, which getCount and getView read directly.
   */
  private LayoutInflater inflater;

  private List<GalleryPhoto> photos;

  public PhotoGridAdapter(@NonNull Context context, @NonNull List<GalleryPhoto> photos) {
    this.inflater = LayoutInflater.from(context);
    this.photos = photos;
  }

  @Override public Object getItem(int position) {
    return getPhoto(position);
  }

  @Override public int getItemViewType(int position) {
    if (position == 0) {
      return 0;
    } else {
      return 1;
    }
  }

  @Override public int getViewTypeCount() {
    return 2;
  }

  @Override public int getCount() {
    return photos.size() + 1;
  }

  public GalleryPhoto getPhoto(int position) {
    // Position 0 is the tile and has no photo. Position n reads photos[n-1], so position 4 returns
    // the fourth photo.
    if (position == 0) {
      return null;
    } else {
      return photos.get(position - 1);
    }
  }

  @Override public long getItemId(int position) {
    // IDs are just grid positions, so they do not follow a photo when the list changes.
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // ViewHolder Init
    ViewHolder holder = null;
    // Both cell kinds inflate the same layout, so the holder is created once per new view and
    // reused whatever the type.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.grid_item_photo_legacy, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    switch (getItemViewType(position)) {
      case 0:
        holder.imageView.setImageResource(R.drawable.grid_item_take_photo);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.imageView.setBackgroundColor(0xff333333);
        break;
      case 1:
        // This clears the dark background that the take-photo case sets, before the photo loads.
        holder.imageView.setBackgroundColor(Color.TRANSPARENT);
        GalleryPhoto photo = getPhoto(position);
        Picasso.with(convertView.getContext())
            .load(photo.photoUri)
            .fit()
            .centerCrop()
            .into(holder.imageView);
        break;
    }
    return convertView;
  }

  static class ViewHolder {

    AspectRatioImageView imageView;

    public ViewHolder(View view) {
      this.imageView = (AspectRatioImageView) view.findViewById(R.id.img);
    }
  }
}
