/*
 * Binds the crop screen's views onto a CropFragment. inject finds each required view by id in the
 * source, casts it and stores it in the target's field, and wires the rotate button so that a
 * click calls onClickRotation. reset nulls the same three fields, so inject must run before the
 * fragment uses them.
 */
package com.dalderio.android.camera.crop;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class CropFragment$$ViewInjector<T extends CropFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.main_view, "field 'mContainer'"), R.id.main_view, "field 'mContainer'");
    target.mContainer = (LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.crop_container, "field 'mCropContainer' and method 'onClickRotation'"), R.id.crop_container, "field 'mCropContainer'");
    target.mCropContainer = (ImageButton) view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so rapid
    // taps do not queue several rotations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickRotation(v);
      }
    });
    view = finder.castView(finder.findRequiredView(source, R.id.image_view, "field 'imageView'"), R.id.image_view, "field 'imageView'");
    target.imageView = (CropImageView) view;
  }

  @Override public void reset(T target) {
    target.mContainer = null;
    target.mCropContainer = null;
    target.imageView = null;
  }
}
