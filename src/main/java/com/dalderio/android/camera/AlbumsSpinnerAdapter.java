/*
 * Shows a list of GalleryAlbum objects in a list-style widget, with each album's name in the
 * platform's single-line item layout. getCount, getItem and getView all read the list given to the
 * constructor. getView reuses recycled rows and keeps a ViewHolder in the row's tag, so each row
 * looks up its text view only once.
 */
package com.dalderio.android.camera;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AlbumsSpinnerAdapter extends BaseAdapter {

  private List<GalleryAlbum> albums;
  private LayoutInflater inflater;

  private static class ViewHolder {
    TextView textView;
  }

  @Override public Object getItem(int position) {
    return getAlbum(position);
  }

  public AlbumsSpinnerAdapter(@NonNull Context context, @NonNull List<GalleryAlbum> albums) {
    this.inflater = LayoutInflater.from(context);
    this.albums = albums;
  }

  @Override public int getCount() {
    // A null list reports zero rows, so the widget never asks getAlbum for a position.
    return albums == null ? 0 : albums.size();
  }

  public GalleryAlbum getAlbum(int position) {
    return albums.get(position);
  }

  @Override public long getItemId(int position) {
    // The id is simply the position, so an album's id changes if the list is reordered.
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A null convertView means there is no recycled row, so a new one is inflated and its holder
    // is stored in the tag that the else branch reads back.
    if (convertView == null) {
      convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
      holder = new ViewHolder();
      holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    GalleryAlbum album = getAlbum(position);
    holder.textView.setText(album.name);
    return convertView;
  }

}
