/*
 * Binds the image, name, source and price views of one item row to the holder's fields by resource
 * id, and clears them again in reset. The holder's constructor calls ButterKnife.inject, and
 * ButterKnife dispatches to inject here.
 */
package com.dalderio.android.camera.tag;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class ItemTagSelectionViewHolder$$ViewInjector<T extends com.dalderio.android.camera.tag.ItemTagSelectionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated row, so all four ids must exist
    // in that layout; the quoted text names the field in the error.
    view = finder.findRequiredView(source, R.id.img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.source_view, "field 'sourceView'");
    target.sourceView = finder.castView(view, R.id.source_view, "field 'sourceView'");
    view = finder.findRequiredView(source, R.id.item_price, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.item_price, "field 'priceView'");
  }

  /**
   * Sets every bound field back to null so the holder keeps no view references after unbinding.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.nameView = null;
    target.sourceView = null;
    target.priceView = null;
  }
}
