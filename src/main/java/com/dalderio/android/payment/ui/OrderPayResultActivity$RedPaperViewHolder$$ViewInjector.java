/*
 * Generated ButterKnife binding that assigns the send button found by id to RedPaperViewHolder,
 * failing if the id is absent, and clears it on reset.
 */
package com.dalderio.android.payment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class OrderPayResultActivity$RedPaperViewHolder$$ViewInjector<T extends OrderPayResultActivity$RedPaperViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_hong_bao, "field 'sendBtn'");
    target.sendBtn = finder.castView(view, R.id.action_hong_bao, "field 'sendBtn'");
  }

  @Override public void reset(T target) {
    target.sendBtn = null;
  }
}
