/*
 * Binds the three views CashRecordFragment uses, the avatar image, post button and list, from ids
 * avatar_4, btn_post and rv in the given source.
 */
package com.dalderio.android.cash.fragment;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CashRecordFragment$$ViewInjector<T extends CashRecordFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id and names the field in its message, so the layout
    // must hold all three ids.
    view = finder.findRequiredView(source, R.id.avatar_4, "field 'mAvatarView'");
    target.mAvatarView = finder.castView(view, R.id.avatar_4, "field 'mAvatarView'");
    view = finder.findRequiredView(source, R.id.btn_post, "field 'mPostBtn'");
    target.mPostBtn = finder.castView(view, R.id.btn_post, "field 'mPostBtn'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
  }

  @Override
  public void reset(T target) {
    // Clearing the references leaves the fragment holding none of the views.
    target.mAvatarView = null;
    target.mPostBtn = null;
    target.mRecyclerView = null;
  }
}
