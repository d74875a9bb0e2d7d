/*
 * Binds SkuAttrsLayout's four view fields to views looked up by id, and clears them again on
 * reset.
 */
package com.dalderio.android.widget.sku;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class SkuAttrsLayout$$ViewInjector<T extends SkuAttrsLayout> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is absent and castView casts to the field's type; the
   * quoted field names label the error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sku_attr_title, "field 'mSkuAttrTitle'");
    target.mSkuAttrTitle = finder.castView(view, R.id.sku_attr_title, "field 'mSkuAttrTitle'");
    view = finder.findRequiredView(source, R.id.sku_attrs, "field 'mSkuAttrs'");
    target.mSkuAttrs = finder.castView(view, R.id.sku_attrs, "field 'mSkuAttrs'");
    view = finder.findRequiredView(source, R.id.size_coment, "field 'mSizeComent'");
    target.mSizeComent = finder.castView(view, R.id.size_coment, "field 'mSizeComent'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.title_layout, "field 'mTitleLayout'");
  }

  /**
   * Sets each bound field back to null so the target keeps no view references.
   */
  @Override public void reset(T target) {
    target.mSkuAttrTitle = null;
    target.mSkuAttrs = null;
    target.mSizeComent = null;
    target.mTitleLayout = null;
  }
}
