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

  ItemDetailActivity$DetailAdapter$11(ItemDetailActivity$DetailAdapter paramDetailAdapter, ItemDetailActivity$GalleryViewHolder paramGalleryViewHolder, Drawable paramDrawable, ItemDetailActivity$GalleryAdapter paramGalleryAdapter)
  {
    this.adapter = paramDetailAdapter;
    this.holder = paramGalleryViewHolder;
    this.drawable = paramDrawable;
    this.galleryAdapter = paramGalleryAdapter;
  }
  
  /**
   * The view's tag must be an Integer index of the clicked thumbnail. Clicking the current one
   * does nothing.
   */
  public void onClick(View paramView)
  {
    int i = ((Integer)paramView.getTag()).intValue();
    if (this.adapter.currentPosition != i)
    {
      // The old highlight is cleared using currentPosition before it is overwritten below.
      this.holder.container.getChildAt(this.adapter.currentPosition).setBackgroundResource(0);
      ViewHelper.setBackground(paramView, this.drawable);
      this.galleryAdapter.setGroupIndex(i);
      this.adapter.updateGalleryArrows(this.holder, i);
      // The adapter position and item.selectedImage are kept equal.
      this.adapter.currentPosition = i;
      this.adapter.item.selectedImage = i;
      Iterator localIterator = this.adapter.listeners.iterator();
      while (localIterator.hasNext())
      {
        ((ItemDetailActivity$OnPaletteSelectedListener)localIterator.next()).onPaletteSelected(i);
      }
    }
  }
}
