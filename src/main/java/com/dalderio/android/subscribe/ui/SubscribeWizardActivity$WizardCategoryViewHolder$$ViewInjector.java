package com.dalderio.android.subscribe.ui;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class SubscribeWizardActivity$WizardCategoryViewHolder$$ViewInjector<T extends com.dalderio.android.subscribe.ui.SubscribeWizardActivity.WizardCategoryViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is absent from the item layout, so these six views and the
    // layout must stay in step.
    target.backgroundImage = finder.castView(finder.findRequiredView(source, 2131690397, "field 'backgroundImage'"), 2131690397, "field 'backgroundImage'");
    target.flashMask = finder.findRequiredView(source, 2131690028, "field 'flashMask'");
    target.selectedTag = finder.findRequiredView(source, 2131689761, "field 'selectedTag'");
    target.title = finder.castView(finder.findRequiredView(source, 2131690398, "field 'title'"), 2131690398, "field 'title'");
    target.subtitle = finder.castView(finder.findRequiredView(source, 2131690399, "field 'subtitle'"), 2131690399, "field 'subtitle'");
    target.container = finder.findRequiredView(source, 2131689635, "field 'container'");
  }

  /**
   * Clears all six view references, one for each field injected above.
   */
  @Override public void reset(T target) {
    target.backgroundImage = null;
    target.flashMask = null;
    target.selectedTag = null;
    target.title = null;
    target.subtitle = null;
    target.container = null;
  }
}
