package com.dalderio.android.distribution.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class HistoryViewHolder$$ViewInjector<T extends HistoryViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Finds each of the six row views by id and casts it to the field's type. The ids must match the
   * ones in the HistoryViewHolder annotations.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689856, "field 'avatarView'");
    target.avatarView = finder.castView(view, 2131689856, "field 'avatarView'");
    view = finder.findRequiredView(source, 2131690007, "field 'nameView'");
    target.nameView = finder.castView(view, 2131690007, "field 'nameView'");
    view = finder.findRequiredView(source, 2131690008, "field 'timeView'");
    target.timeView = finder.castView(view, 2131690008, "field 'timeView'");
    view = finder.findRequiredView(source, 2131690010, "field 'recordView'");
    target.recordView = finder.castView(view, 2131690010, "field 'recordView'");
    view = finder.findRequiredView(source, 2131690011, "field 'numberView'");
    target.numberView = finder.castView(view, 2131690011, "field 'numberView'");
    view = finder.findRequiredView(source, 2131690009, "field 'rankView'");
    target.rankView = finder.castView(view, 2131690009, "field 'rankView'");
  }

  /**
   * Clears every view reference, so the target no longer holds on to the row's views.
   */
  @Override public void reset(T target) {
    target.avatarView = null;
    target.nameView = null;
    target.timeView = null;
    target.recordView = null;
    target.numberView = null;
    target.rankView = null;
  }
}
