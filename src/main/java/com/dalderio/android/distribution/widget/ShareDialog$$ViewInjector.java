package com.dalderio.android.distribution.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ShareDialog$$ViewInjector<T extends ShareDialog> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689998, "field 'titleView'");
    target.titleView = finder.castView(view, 2131689998, "field 'titleView'");
    view = finder.findRequiredView(source, 2131689999, "field 'contentView'");
    target.contentView = finder.castView(view, 2131689999, "field 'contentView'");
    view = finder.findRequiredView(source, 2131690000, "field 'closeView'");
    target.closeView = finder.castView(view, 2131690000, "field 'closeView'");
    view = finder.findRequiredView(source, 2131690002, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, 2131690002, "field 'shareBtn'");
    view = finder.findRequiredView(source, 2131690004, "field 'avatarView'");
    target.avatarView = finder.castView(view, 2131690004, "field 'avatarView'");
    view = finder.findRequiredView(source, 2131690005, "field 'nameView'");
    target.nameView = finder.castView(view, 2131690005, "field 'nameView'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.contentView = null;
    target.closeView = null;
    target.shareBtn = null;
    target.avatarView = null;
    target.nameView = null;
  }
}
