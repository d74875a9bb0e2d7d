package com.dalderio.android.cash.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class CashRecordFragment$$ViewInjector<T extends CashRecordFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required. A layout lacking any of these ids makes inject throw.
    view = finder.findRequiredView(source, 2131690040, "field 'mAvatarView'");
    target.mAvatarView = finder.castView(view, 2131690040, "field 'mAvatarView'");
    view = finder.findRequiredView(source, 2131690043, "field 'mPostBtn'");
    target.mPostBtn = finder.castView(view, 2131690043, "field 'mPostBtn'");
    view = finder.findRequiredView(source, 2131690039, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690039, "field 'mRecyclerView'");
  }

  @Override
  public void reset(T target) {
    // Clears the views so the fragment holds none of them after its view is torn down.
    target.mAvatarView = null;
    target.mPostBtn = null;
    target.mRecyclerView = null;
  }
}
