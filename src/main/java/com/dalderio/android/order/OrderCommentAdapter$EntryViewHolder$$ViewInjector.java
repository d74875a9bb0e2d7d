/*
 * Binds a comment row's views: R.id.img to image, R.id.name to name and R.id.button to button.
 * Each view is required and cast to its field's type, and reset clears all three references.
 */
package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class OrderCommentAdapter$EntryViewHolder$$ViewInjector<T extends OrderCommentAdapter.EntryViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'image'");
    target.image = finder.castView(view, R.id.img, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
  }

  @Override public void reset(T target) {
    target.image = null;
    target.name = null;
    target.button = null;
  }
}
