package com.dalderio.android.distribution.viewholder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the six views by id. inviteBtn uses the same id as in the invite holders' injectors, so
 * those layouts share that button id.
 */
public class IntroducationViewHolder$$ViewInjector<T extends IntroducationViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690012, "field 'inviteBtn'");
    target.inviteBtn = finder.castView(view, 2131690012, "field 'inviteBtn'");
    view = finder.findRequiredView(source, 2131690016, "field 'webView'");
    target.webView = finder.castView(view, 2131690016, "field 'webView'");
    view = finder.findRequiredView(source, 2131689804, "field 'progressBar'");
    target.progressBar = finder.castView(view, 2131689804, "field 'progressBar'");
    view = finder.findRequiredView(source, 2131690014, "field 'label'");
    target.label = finder.castView(view, 2131690014, "field 'label'");
    view = finder.findRequiredView(source, 2131690013, "field 'questionView'");
    target.questionView = finder.castView(view, 2131690013, "field 'questionView'");
    view = finder.findRequiredView(source, 2131690015, "field 'questionBtn'");
    target.questionBtn = finder.castView(view, 2131690015, "field 'questionBtn'");
  }

  /**
   * Clears all six fields so no view is retained after reset.
   */
  @Override public void reset(T target) {
    target.inviteBtn = null;
    target.webView = null;
    target.progressBar = null;
    target.label = null;
    target.questionView = null;
    target.questionBtn = null;
  }
}
