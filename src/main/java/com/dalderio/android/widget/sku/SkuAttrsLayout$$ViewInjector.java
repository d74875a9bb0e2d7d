package com.dalderio.android.widget.sku;

import android.view.View;

import butterknife.ButterKnife;

public class SkuAttrsLayout$$ViewInjector<T extends SkuAttrsLayout> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131690414, "field 'mSkuAttrTitle'");
    target.mSkuAttrTitle = finder.castView(view, 2131690414, "field 'mSkuAttrTitle'");
    view = (View) finder.findRequiredView(source, 2131690415, "field 'mSkuAttrs'");
    target.mSkuAttrs = finder.castView(view, 2131690415, "field 'mSkuAttrs'");
    view = (View) finder.findRequiredView(source, 2131690350, "field 'mSizeComent'");
    target.mSizeComent = finder.castView(view, 2131690350, "field 'mSizeComent'");
    view = (View) finder.findRequiredView(source, 2131690413, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, 2131690413, "field 'mTitleLayout'");
  }

  /**
   * Clears the bound fields so the target stops holding the views.
   */
  @Override public void reset(T target) {
    target.mSkuAttrTitle = null;
    target.mSkuAttrs = null;
    target.mSizeComent = null;
    target.mTitleLayout = null;
  }
}
