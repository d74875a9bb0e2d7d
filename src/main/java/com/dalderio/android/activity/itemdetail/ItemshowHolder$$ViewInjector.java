package com.dalderio.android.activity.itemdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class ItemshowHolder$$ViewInjector<T extends com.dalderio.android.activity.itemdetail.ItemshowHolder> implements ButterKnife.Injector<T> {
  /**
   * Finds each view by resource id and assigns it to the matching field. The avatar view in the
   * layout must be a CircleImageView for its cast to succeed.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131689789, "field 'imageView'"), 2131689789, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131690635, "field 'countView'"), 2131690635, "field 'countView'");
    target.countView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131690623, "field 'nameView'"), 2131690623, "field 'nameView'");
    target.nameView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131690609, "field 'avatarView'"), 2131690609, "field 'avatarView'");
    target.avatarView = (CircleImageView) view;
  }

  /**
   * Nulls every bound view so the holder keeps no references to them.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.countView = null;
    target.nameView = null;
    target.avatarView = null;
  }
}
