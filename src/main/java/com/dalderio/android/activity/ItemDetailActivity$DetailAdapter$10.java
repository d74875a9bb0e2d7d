/*
 * Picasso target that sets a downloaded bitmap as the left compound drawable of the holder's
 * broadcast description text, with padding between icon and text. Load failures and the
 * placeholder are ignored, so the text keeps whatever drawable it already had.
 */
package com.dalderio.android.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.dalderio.android.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ItemDetailActivity$DetailAdapter$10
  implements Target
{
  final ItemDetailActivity$DetailAdapter adapter;
  final ItemDetailActivity$MiscViewHolder holder;
  final Resources resources;

  ItemDetailActivity$DetailAdapter$10(ItemDetailActivity$DetailAdapter adapter, ItemDetailActivity$MiscViewHolder holder, Resources resources)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.resources = resources;
  }
  
  @Override public void onBitmapFailed(Drawable errorDrawable) {}
  
  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
  {
    if (bitmap != null)
    {
      // Building the BitmapDrawable with resources gives it the display density, and intrinsic
      // bounds size it from the bitmap.
      this.holder.broadcastDesc.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(this.resources, bitmap), null, null, null);
      this.holder.broadcastDesc.setCompoundDrawablePadding(this.resources.getDimensionPixelSize(R.dimen.item_detail_activity_size_2));
    }
  }
  
  @Override public void onPrepareLoad(Drawable placeHolderDrawable) {}
}
