/*
 * Fills three view fields of the activity from its layout and gives the submit button a listener
 * that calls submit with the tapped view. The button itself is not stored in a field.
 */
package com.dalderio.android.settings;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

/**
 * Binds the toolbar container and the two fields of activity_feedback, and sends taps on the submit button to
 * submit.
 */
public class FeedBackActivity$$ViewInjector<T extends FeedBackActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.feedback_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.feedback_extra, "field 'contactView'");
    target.contactView = finder.castView(view, R.id.feedback_extra, "field 'contactView'");
    view = finder.findRequiredView(source, R.id.feedback_submit, "method 'submit'");
    // DebouncingOnClickListener ignores further taps until the main thread's next pass, so a quick
    // double tap calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  /**
   * Only the three fields are nulled here; the listener on the submit button stays in place.
   */
  @Override public void reset(T target) {
    target.mainContainer = null;
    target.contentView = null;
    target.contactView = null;
  }
}
