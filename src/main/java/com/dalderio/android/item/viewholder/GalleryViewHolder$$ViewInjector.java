/*
 * Looks up the five views a GalleryViewHolder needs by resource id in the given source. It casts
 * each view and assigns it to the matching holder field. reset clears the same five fields to
 * null, so the holder no longer holds those views.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class GalleryViewHolder$$ViewInjector<T extends GalleryViewHolder> implements Injector<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here. The description
   * string names the field in that failure message.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.paletteLayout, "field 'paletteLayout'");
    target.paletteLayout = finder.castView(view, R.id.paletteLayout, "field 'paletteLayout'");
    view = finder.findRequiredView(source, R.id.countDownLayout, "field 'countDownLayout'");
    target.countDownLayout = finder.castView(view, R.id.countDownLayout, "field 'countDownLayout'");
    view = finder.findRequiredView(source, R.id.timeLimitText, "field 'timeLimitText'");
    target.timeLimitText = finder.castView(view, R.id.timeLimitText, "field 'timeLimitText'");
  }

  /**
   * Clears exactly the fields that inject fills, in the same order.
   */
  @Override public void reset(T target) {
    target.viewPager = null;
    target.indicator = null;
    target.paletteLayout = null;
    target.countDownLayout = null;
    target.timeLimitText = null;
  }
}
