/*
 * Sets the textView field of a ToAllViewHolder from R.id.text_view, which must be present, and
 * reset clears that field again.
 */
package com.dalderio.android.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

// Generated code from Butter Knife. Do not modify!
public class SearchHomeAdapter$ToAllViewHolder$$ViewInjector<T extends SearchHomeAdapter.ToAllViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.text_view, "field 'textView'"), R.id.text_view, "field 'textView'");
    target.textView = (TextView) view;
  }

  @Override public void reset(T target) {
    target.textView = null;
  }
}
