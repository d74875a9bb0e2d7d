/*
 * Binds the six views of IntroducationViewHolder for ButterKnife: the invite button, web view,
 * progress bar, label, question container and question button. reset clears them again.
 */
package com.dalderio.android.distribution.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class IntroducationViewHolder$$ViewInjector<T extends IntroducationViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so inject throws at the first id absent from the source and leaves
   * the later fields unset. castView checks each view against its field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn'");
    target.inviteBtn = finder.castView(view, R.id.invite_btn, "field 'inviteBtn'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
    view = finder.findRequiredView(source, R.id.question_view, "field 'questionView'");
    target.questionView = finder.castView(view, R.id.question_view, "field 'questionView'");
    view = finder.findRequiredView(source, R.id.question_btn, "field 'questionBtn'");
    target.questionBtn = finder.castView(view, R.id.question_btn, "field 'questionBtn'");
  }

  /**
   * Nulls the same six fields that inject sets.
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
