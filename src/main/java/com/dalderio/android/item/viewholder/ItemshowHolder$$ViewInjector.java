/*
 * Binds the four views of an item-show cell, the image, count, name and round user avatar, by
 * required resource-id lookups, casting each to its field's type. reset nulls the same four
 * fields.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class ItemshowHolder$$ViewInjector<T extends ItemshowHolder>
  implements Injector<T> {
  /**
   * A layout missing any of these ids stops injection with the quoted field name.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.avatar, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.count, "field 'countView'");
    target.countView = finder.castView(view, R.id.count, "field 'countView'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.user_avatar, "field 'avatarView'");
  }

  /**
   * Clears the view references that inject set.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.countView = null;
    target.nameView = null;
    target.avatarView = null;
  }
}
