/*
 * Binds the seven view fields of an ItemViewHolder from a layout and nulls them in reset. Each id
 * is looked up as required and cast to its field's type. The fields are set one at a time, so if
 * an id is missing the Finder fails with the earlier fields already set and the later ones
 * untouched.
 */
package com.dalderio.android.helper.view;

import android.view.View;
import com.dalderio.android.R;

// Looked up by name by ButterKnife to bind the holder's views.
public class ItemViewHolder$$ViewInjector implements butterknife.ButterKnife.Injector<ItemViewHolder> {

  @Override public void inject(butterknife.ButterKnife.Finder finder, final ItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thumb, "field 'mThumb'");
    target.thumb = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.label, "field 'mLabel'");
    target.label = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.item_show_title, "field 'mTitle'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.price1, "field 'mPrice1'");
    target.price1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.price2, "field 'mPrice2'");
    target.price2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.discount, "field 'mDiscount'");
    target.discount = (android.widget.TextView) view;
    // The target field named source is separate from the method's source parameter, which is the
    // object the Finder searches.
    view = finder.findRequiredView(source, R.id.source, "field 'mSource'");
    target.source = (android.widget.TextView) view;
  }

  @Override public void reset(ItemViewHolder target) {
    target.thumb = null;
    target.label = null;
    target.title = null;
    target.price1 = null;
    target.price2 = null;
    target.discount = null;
    target.source = null;
  }
}
