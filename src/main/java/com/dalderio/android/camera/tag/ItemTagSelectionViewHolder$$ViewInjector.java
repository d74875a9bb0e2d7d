package com.dalderio.android.camera.tag;

import android.view.View;

import butterknife.ButterKnife;

public class ItemTagSelectionViewHolder$$ViewInjector<T extends com.dalderio.android.camera.tag.ItemTagSelectionViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView throws when the id is absent; the quoted text names the field in that
   * error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689587, "field 'imageView'");
    // castView converts the found view to the field's declared type.
    target.imageView = finder.castView(view, 2131689587, "field 'imageView'");
    view = finder.findRequiredView(source, 2131689837, "field 'nameView'");
    target.nameView = finder.castView(view, 2131689837, "field 'nameView'");
    view = finder.findRequiredView(source, 2131690181, "field 'sourceView'");
    target.sourceView = finder.castView(view, 2131690181, "field 'sourceView'");
    view = finder.findRequiredView(source, 2131689871, "field 'priceView'");
    target.priceView = finder.castView(view, 2131689871, "field 'priceView'");
  }

  /**
   * Clears every bound view so the holder keeps no references after unbinding.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.nameView = null;
    target.sourceView = null;
    target.priceView = null;
  }
}
