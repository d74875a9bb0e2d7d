/*
 * Binds the views of an inflated share layout into a DefaultShareDisplay and wires up its clicks.
 * inject looks up each id in source through the Finder, which throws when a required view is
 * absent. It casts the typed views and stores all of them in the target's package-visible fields.
 * Three of the views also get listeners that send clicks to onViewClicked. reset clears the same
 * seven fields and leaves the listeners attached.
 */
package com.dalderio.android.share;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class DefaultShareDisplay$$ViewInjector<T extends DefaultShareDisplay> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shareContent, "field 'shareContent'");
    target.shareContent = view;
    view = finder.findRequiredView(source, R.id.shareContainer, "field 'shareContainer'");
    // castView checks the found view against the field's type, so a layout whose shareContainer is
    // not a GridLayout fails here, and the description text goes into the error.
    target.shareContainer = finder.castView(view, R.id.shareContainer, "field 'shareContainer'");
    view = finder.findRequiredView(source, R.id.descHint, "field 'descHint'");
    target.descHint = finder.castView(view, R.id.descHint, "field 'descHint'");
    view = finder.findRequiredView(source, R.id.hintImage, "field 'hintImage'");
    target.hintImage = finder.castView(view, R.id.hintImage, "field 'hintImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.questionMark, "field 'questionMark' and method 'onViewClicked'");
    target.questionMark = view;
    view.setOnClickListener(new DefaultShareDisplay$$ViewInjector$1(this, target));
    view = finder.findRequiredView(source, R.id.viewGroup, "field 'viewGroup'");
    target.viewGroup = view;
    // btnCancel and outsideArea are looked up only to attach listeners. No field keeps them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    view.setOnClickListener(new DefaultShareDisplay$$ViewInjector$2(this, target));
    view = finder.findRequiredView(source, R.id.outsideArea, "method 'onViewClicked'");
    view.setOnClickListener(new DefaultShareDisplay$$ViewInjector$3(this, target));
  }

  @Override public void reset(T target) {
    target.shareContent = null;
    target.shareContainer = null;
    target.descHint = null;
    target.hintImage = null;
    target.title = null;
    target.questionMark = null;
    target.viewGroup = null;
  }
}
