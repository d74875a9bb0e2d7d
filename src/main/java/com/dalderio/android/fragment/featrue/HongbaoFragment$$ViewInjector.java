/*
 * Binds an image, two text views and two share buttons of a HongbaoFragment from its dialog
 * layout, sends clicks from both buttons to onShareClick, and nulls all five fields on reset.
 */
package com.dalderio.android.fragment.featrue;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class HongbaoFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.HongbaoFragment> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.HongbaoFragment target, Object source) {
    target.imageView = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
    target.title = finder.findRequiredView(source, R.id.item_show_title, "field 'title'");
    target.desc = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    View view;
    view = finder.findRequiredView(source, R.id.share_to_wechat, "field 'share_to_wechat' and method 'share'");
    target.shareToWechat = (Button) view;
    // DebouncingOnClickListener ignores clicks that follow one another before the main thread
    // catches up, so a quick double tap starts one share; onShareClick tells the two buttons apart
    // by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onShareClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.share_to_moments, "field 'share_to_moments' and method 'share'");
    target.shareToMoments = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onShareClick(view);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(com.dalderio.android.fragment.featrue.HongbaoFragment target) {
    target.imageView = null;
    target.title = null;
    target.desc = null;
    target.shareToWechat = null;
    target.shareToMoments = null;
  }
}
