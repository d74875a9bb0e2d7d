/*
 * Binds ItemShowSingleViewHolder's mImage field to the required iv_image view in the source,
 * failing with a message naming the field if that view is missing. reset clears the field again.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class ItemShowSingleViewHolder$$ViewInjector<T extends ItemShowSingleViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view =
        finder.castView(finder.findRequiredView(source, R.id.iv_image, "field 'mImage'"), R.id.iv_image, "field 'mImage'");
    target.mImage = (android.widget.ImageView) view;
  }

  @Override public void reset(T target) {
    target.mImage = null;
  }
}
