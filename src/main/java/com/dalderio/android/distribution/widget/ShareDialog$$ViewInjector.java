/*
 * Binds six views of a ShareDialog through a ButterKnife finder and clears them in reset. They are
 * the title from title_2, the content, the close icon from dismiss, the share button, the avatar
 * from avatar_3 and the name from name_2. Each id is required, so the layout the dialog picks must
 * contain all six, or injection fails at the first missing one.
 */
package com.dalderio.android.distribution.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class ShareDialog$$ViewInjector<T extends ShareDialog> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_2, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_2, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.dismiss, "field 'closeView'");
    target.closeView = finder.castView(view, R.id.dismiss, "field 'closeView'");
    view = finder.findRequiredView(source, R.id.share, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.share, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.avatar_3, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.avatar_3, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.name_2, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name_2, "field 'nameView'");
  }

  /**
   * Nulling each field makes the dialog stop referencing its views.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.contentView = null;
    target.closeView = null;
    target.shareBtn = null;
    target.avatarView = null;
    target.nameView = null;
  }
}
