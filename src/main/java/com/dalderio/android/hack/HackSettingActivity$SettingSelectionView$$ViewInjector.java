/*
 * Binds SettingSelectionView's three fields for ButterKnife. inject finds each required view in
 * source by id and casts it into the matching field. It also puts a debouncing click listener on
 * the add button that forwards to onAddClicked, so a rapid repeat tap is dropped. The
 * SettingSelectionView constructor runs this through ButterKnife.inject, so the fields are set
 * before setTitle or setItems use them. reset nulls only the three fields and leaves the listener
 * on the button.
 */
package com.dalderio.android.hack;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class HackSettingActivity$SettingSelectionView$$ViewInjector<T extends HackSettingActivity.SettingSelectionView> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_view, "field 'textView'");
    target.textView = finder.castView(view, R.id.text_view, "field 'textView'");
    view = finder.findRequiredView(source, R.id.section_container, "field 'sectionContainer'");
    target.sectionContainer = finder.castView(view, R.id.section_container, "field 'sectionContainer'");
    view = finder.findRequiredView(source, R.id.input_editor, "field 'inputEditor'");
    target.inputEditor = finder.castView(view, R.id.input_editor, "field 'inputEditor'");
    // This view is looked up only to attach the listener, and no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.on_add_clicked, "method 'onClick'");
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

  @Override
  public void reset(T target) {
    target.textView = null;
    target.sectionContainer = null;
    target.inputEditor = null;
  }
}
