/*
 * Binds the nested-list holder's title, "more" label and inner RecyclerView by resource id,
 * casting each to its field type; reset clears those references again.
 */
package com.dalderio.android.activity.itemdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

// Generated code from Butter Knife. Do not modify!
public class ItemShowNestedRecyclerHolder$$ViewInjector<T extends com.dalderio.android.activity.itemdetail.ItemShowNestedRecyclerHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView throws when its id is absent from the source view, naming the field in
   * the message, so the layout must contain all three ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.to_more, "field 'toMore'"), R.id.to_more, "field 'toMore'");
    target.toMore = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.itemshow_title, "field 'itemshowTitle'"), R.id.itemshow_title, "field 'itemshowTitle'");
    target.itemshowTitle = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Nulls the same three fields that inject sets.
   */
  @Override public void reset(T target) {
    target.toMore = null;
    target.itemshowTitle = null;
    target.recyclerView = null;
  }
}
