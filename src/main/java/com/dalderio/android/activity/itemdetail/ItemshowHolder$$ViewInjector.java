/*
 * Binds the item show card's image, count, name and circular avatar views by resource id, casting
 * each to its field type, and clears them on reset.
 */
package com.dalderio.android.activity.itemdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class ItemshowHolder$$ViewInjector<T extends com.dalderio.android.activity.itemdetail.ItemshowHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout lacking any of the four ids throws, with the field name
   * in the message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.image_view, "field 'imageView'"), R.id.image_view, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.count_view, "field 'countView'"), R.id.count_view, "field 'countView'");
    target.countView = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.name_view, "field 'nameView'"), R.id.name_view, "field 'nameView'");
    target.nameView = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.avatar_view, "field 'avatarView'"), R.id.avatar_view, "field 'avatarView'");
    target.avatarView = (CircleImageView) view;
  }

  /**
   * Nulls exactly the four fields that inject sets.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.countView = null;
    target.nameView = null;
    target.avatarView = null;
  }
}
