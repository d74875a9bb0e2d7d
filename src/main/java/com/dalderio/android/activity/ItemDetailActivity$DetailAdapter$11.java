/*
 * Click handler for a palette swatch in the gallery row, whose tag holds its index. Clicking a
 * different swatch clears the old swatch's background and highlights the clicked one. It then
 * switches the gallery's image group and refreshes the arrows. Finally it records the index on the
 * adapter and the item, then notifies every palette listener.
 */
package com.dalderio.android.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalderio.android.helper.ViewHelper;

import java.util.Iterator;

class ItemDetailActivity$DetailAdapter$11
  implements View.OnClickListener
{
  final ItemDetailActivity$DetailAdapter adapter;
  final ItemDetailActivity$GalleryViewHolder holder;
  final Drawable drawable;
  final ItemDetailActivity$GalleryAdapter galleryAdapter;

  ItemDetailActivity$DetailAdapter$11(ItemDetailActivity$DetailAdapter adapter, ItemDetailActivity$GalleryViewHolder holder, Drawable drawable, ItemDetailActivity$GalleryAdapter galleryAdapter)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.drawable = drawable;
    this.galleryAdapter = galleryAdapter;
  }
  
  public void onClick(View view)
  {
    int palette = ((Integer)view.getTag()).intValue();
    // Clicking the already selected swatch does nothing, so listeners fire only on a change.
    if (this.adapter.currentPosition != palette)
    {
      // currentPosition is used as a child index of the container, so swatch tags must match child
      // positions; it is updated only after this step so the old index is still read here.
      this.holder.container.getChildAt(this.adapter.currentPosition).setBackgroundResource(0);
      ViewHelper.setBackground(view, this.drawable);
      this.galleryAdapter.setGroupIndex(palette);
      this.adapter.updateGalleryArrows(this.holder, palette);
      this.adapter.currentPosition = palette;
      this.adapter.item.selectedImage = palette;
      Iterator iterator = this.adapter.listeners.iterator();
      while (iterator.hasNext())
      {
        ((ItemDetailActivity$OnPaletteSelectedListener)iterator.next()).onPaletteSelected(palette);
      }
    }
  }
}
