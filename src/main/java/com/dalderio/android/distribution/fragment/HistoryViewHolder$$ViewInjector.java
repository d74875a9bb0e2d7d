/*
 * Binds the six views of one history row, an avatar, four text views and a rank image, from the
 * item layout into a HistoryViewHolder. It clears them again on reset.
 */
package com.dalderio.android.distribution.fragment;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class HistoryViewHolder$$ViewInjector<T extends HistoryViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call throws if its id is absent from the row. castView then assigns the
   * view to the field's declared type, using the quoted field name in any error.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.text_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.text_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.text_record, "field 'recordView'");
    target.recordView = finder.castView(view, R.id.text_record, "field 'recordView'");
    view = finder.findRequiredView(source, R.id.text_number, "field 'numberView'");
    target.numberView = finder.castView(view, R.id.text_number, "field 'numberView'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rankView'");
    target.rankView = finder.castView(view, R.id.rank, "field 'rankView'");
  }

  /**
   * Drops every view reference so the holder no longer keeps the row's views alive.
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
