/*
 * Looks up the picker activity's five views by resource id, casts each into its field, and
 * attaches the Next click listener. reset clears the same five fields. inject needs the layout to
 * be in place already, because findRequiredView fails on any id it cannot find.
 */
package com.dalderio.android.camera;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class PickPhotoActivity$$ViewInjector<T extends PickPhotoActivity> implements ButterKnife.Injector<T> {
   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source) {
      target.mSpinner = finder.castView(finder.findRequiredView(source, R.id.gallery_list, "field \'mSpinner\'"), R.id.gallery_list, "field \'mSpinner\'");
      target.mGridView = finder.castView(finder.findRequiredView(source, R.id.gallery_grid, "field \'mGridView\'"), R.id.gallery_grid, "field \'mGridView\'");
      // The Next view is looked up once and used twice, for the field and for the click listener.
      // The description names both uses, so an error for a missing view mentions each of them.
      View view = finder.findRequiredView(source, R.id.next, "field \'mNextView\' and method \'onNext\'");
      target.mNextView = finder.castView(view, R.id.next, "field \'mNextView\'");
      view.setOnClickListener(new PickPhotoActivity$$ViewInjector$1(this, target));
      target.mNextLabelView = finder.castView(finder.findRequiredView(source, R.id.next_text, "field \'mNextLabelView\'"), R.id.next_text, "field \'mNextLabelView\'");
      target.mNextCountView = finder.castView(finder.findRequiredView(source, R.id.next_count, "field \'mNextCountView\'"), R.id.next_count, "field \'mNextCountView\'");
   }

   @Override
   public void reset(T target) {
      // Nulling every bound field means the activity holds no view references after reset.
      target.mSpinner = null;
      target.mGridView = null;
      target.mNextView = null;
      target.mNextLabelView = null;
      target.mNextCountView = null;
   }
}
