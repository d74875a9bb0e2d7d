/*
 * Binds the title, content and close views of a HintDialog through a ButterKnife finder and nulls
 * them in reset. The title comes from the title_2 id, the content from content and the close
 * control from dismiss. Each lookup is required, so a missing id fails at that view.
 */
package com.dalderio.android.distribution.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class HintDialog$$ViewInjector<T extends HintDialog> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_2, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_2, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.dismiss, "field 'closeView'");
    target.closeView = finder.castView(view, R.id.dismiss, "field 'closeView'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.contentView = null;
    target.closeView = null;
  }
}
