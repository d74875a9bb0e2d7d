package com.dalderio.android.hack;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the three fields and routes the add button to onAddClicked. The ids must match the
 * annotations on SettingSelectionView.
 */
public class HackSettingActivity$SettingSelectionView$$ViewInjector<T extends HackSettingActivity.SettingSelectionView> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689919, "field 'textView'");
    target.textView = finder.castView(view, 2131689919, "field 'textView'");
    view = finder.findRequiredView(source, 2131690622, "field 'sectionContainer'");
    target.sectionContainer = finder.castView(view, 2131690622, "field 'sectionContainer'");
    view = finder.findRequiredView(source, 2131690614, "field 'inputEditor'");
    target.inputEditor = finder.castView(view, 2131690614, "field 'inputEditor'");
    view = finder.findRequiredView(source, 2131690613, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap adds one row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onAddClicked(clicked);
        }
      }
    );
  }

  /**
   * Only the fields are cleared, and the button keeps its click listener.
   */
  @Override
  public void reset(T target) {
    target.textView = null;
    target.sectionContainer = null;
    target.inputEditor = null;
  }
}
