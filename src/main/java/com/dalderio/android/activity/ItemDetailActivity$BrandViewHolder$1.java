/*
 * One-shot layout listener that sizes the brand title to fit beside the logo and search views. On
 * the first global layout it takes the display width and subtracts both views' measured widths. It
 * then takes off twice one dimension and six times another, sets the result as the title width,
 * and unregisters itself.
 */
package com.dalderio.android.activity;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import com.dalderio.android.R;

import timber.log.Timber;

class ItemDetailActivity$BrandViewHolder$1
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ItemDetailActivity$BrandViewHolder holder;
  final View view;

  ItemDetailActivity$BrandViewHolder$1(ItemDetailActivity$BrandViewHolder holder, View view)
  {
    this.holder = holder;
    this.view = view;
  }
  
  public void onGlobalLayout()
  {
    Resources resources = this.view.getResources();
    // Example: a 1080 px display with a 200 px logo and a 150 px search view leaves 730 px before
    // the dimension padding is taken off.
    int freeWidth = resources.getDisplayMetrics().widthPixels - this.holder.logoView.getWidth() - this.holder.searchView.getWidth();
    Timber.v("logo %d, search %d, title: %d", new Object[] { Integer.valueOf(this.holder.logoView.getWidth()), Integer.valueOf(this.holder.searchView.getWidth()), Integer.valueOf(freeWidth) });
    this.holder.titleView.setWidth(freeWidth - 2 * resources.getDimensionPixelSize(R.dimen.item_detail_activity_size) - 6 * resources.getDimensionPixelSize(R.dimen.item_detail_activity_size_3));
    // removeOnGlobalLayoutListener only exists from API 16, so older devices use the deprecated
    // removeGlobalOnLayoutListener.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    } else {
      this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
  }
}
