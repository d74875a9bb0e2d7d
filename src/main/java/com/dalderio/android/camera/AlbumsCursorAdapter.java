/*
 * Feeds album rows from a GalleryProvider cursor into a spinner. The closed spinner shows only the
 * bucket name, centred in the platform's simple item. Each drop-down row shows the name plus a
 * thumbnail of that row's image, which Picasso loads from its MediaStore content URI. bindView
 * serves both layouts and tells them apart by the class of the row's root view.
 */
package com.dalderio.android.camera;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.squareup.picasso.Picasso;

public class AlbumsCursorAdapter extends CursorAdapter {

  private LayoutInflater inflater;

  public AlbumsCursorAdapter(Context context, Cursor c) {
    // Passing true makes CursorAdapter requery on its own when the cursor's content changes.
    super(context, c, true);
    this.inflater = LayoutInflater.from(context);
  }

  @Override public View newView(Context context, Cursor cursor, ViewGroup parent) {
    return inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
  }

  @Override public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
    return inflater.inflate(R.layout.dropdown_photo_album, parent, false);
  }

  @Override public void bindView(View view, Context context, Cursor cursor) {
    // The custom drop-down layout has a LinearLayout root, while the platform spinner item is a
    // plain text view, so this check picks which kind of row is being bound.
    if (view instanceof LinearLayout) {
      ((TextView) view.findViewById(R.id.album_name)).setText(GalleryProvider.getBucketName(cursor));
      final String _id = GalleryProvider.getImageId(cursor);
      final Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, _id);
      ImageView thumb = (ImageView) view.findViewById(R.id.album_thumb);
      // Tagging requests with the context's class name groups them so Picasso can pause or cancel
      // them together for that screen.
      Picasso.with(context).load(uri).fit().centerCrop().placeholder(R.drawable.bg_book_default)
          .tag(context.getClass().getSimpleName()).into(thumb);
    } else {
      TextView textView = (TextView) view.findViewById(android.R.id.text1);
      textView.setText(GalleryProvider.getBucketName(cursor));
      textView.setGravity(Gravity.CENTER);
      textView.setTextColor(0xff4d4d4d);
    }
  }
}
