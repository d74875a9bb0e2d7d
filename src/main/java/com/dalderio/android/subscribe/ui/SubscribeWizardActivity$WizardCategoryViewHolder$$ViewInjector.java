/*
 * Binds the six views of one category cell into a WizardCategoryViewHolder: inject looks each one
 * up by id in the source and casts the image and the two text views to their field types, and
 * reset sets all six fields back to null.
 */
package com.dalderio.android.subscribe.ui;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class SubscribeWizardActivity$WizardCategoryViewHolder$$ViewInjector<T extends com.dalderio.android.subscribe.ui.SubscribeWizardActivity.WizardCategoryViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.backgroundImage = finder.castView(finder.findRequiredView(source, R.id.background_image, "field 'backgroundImage'"), R.id.background_image, "field 'backgroundImage'");
    // The flash mask, selected tag and container are kept as plain views, so they need no cast.
    target.flashMask = finder.findRequiredView(source, R.id.flash_mask, "field 'flashMask'");
    target.selectedTag = finder.findRequiredView(source, R.id.selected_tag, "field 'selectedTag'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title_3, "field 'title'"), R.id.title_3, "field 'title'");
    target.subtitle = finder.castView(finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'"), R.id.subtitle, "field 'subtitle'");
    target.container = finder.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override public void reset(T target) {
    target.backgroundImage = null;
    target.flashMask = null;
    target.selectedTag = null;
    target.title = null;
    target.subtitle = null;
    target.container = null;
  }
}
