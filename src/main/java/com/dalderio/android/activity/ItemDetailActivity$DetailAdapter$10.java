package com.dalderio.android.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ItemDetailActivity$DetailAdapter$10
  implements Target
{
  final ItemDetailActivity$DetailAdapter adapter;
  final ItemDetailActivity$MiscViewHolder holder;
  final Resources resources;

  ItemDetailActivity$DetailAdapter$10(ItemDetailActivity$DetailAdapter paramDetailAdapter, ItemDetailActivity$MiscViewHolder paramMiscViewHolder, Resources paramResources)
  {
    this.adapter = paramDetailAdapter;
    this.holder = paramMiscViewHolder;
    this.resources = paramResources;
  }
  
  @Override public void onBitmapFailed(Drawable paramDrawable) {}
  
  /**
   * Sets the loaded icon as the left drawable of broadcastDesc, with padding between icon and
   * text.
   */
  public void onBitmapLoaded(Bitmap paramBitmap, Picasso.LoadedFrom paramLoadedFrom)
  {
    // A null bitmap leaves the text as it is. The other two callbacks do nothing either, so
    // failure keeps the current drawables.
    if (paramBitmap != null)
    {
      this.holder.broadcastDesc.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(this.resources, paramBitmap), null, null, null);
      this.holder.broadcastDesc.setCompoundDrawablePadding(this.resources.getDimensionPixelSize(2131362820));
    }
  }
  
  @Override public void onPrepareLoad(Drawable paramDrawable) {}
}
